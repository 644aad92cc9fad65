/*
 * XMLBeans view of axis scaling settings. Max, min, log base and orientation each have an isSet
 * method declared alongside their getters.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Scaling
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface Scaling extends XmlObject {
	TickMarkHolder getOrientationEl();

	LogBase getLogBaseEl();

	boolean isSetMax();

	DoubleValue getMaxEl();

	LogBase getLogBase();

	TickMarkHolder getOrientation();

	boolean isSetLogBase();

	DoubleValue getMinEl();

	boolean isSetMin();

	DoubleValue getExtLst();

	DoubleValue getMinValue();

	boolean isSetOrientation();

}
