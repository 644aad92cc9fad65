/*
 * XMLBeans view of a chart body, returned by ChartSpaceDocument.getChartSpace.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Chart body
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartBody extends XmlObject {
	DoubleValueHolder getChart();

	ChartElement getDateAxis();

	EmptyMarker getExtLst();

}
