/*
 * XMLBeans view of legend properties, returned by ChartContainer.getLegendPosition, with getters
 * for layout, text, shape and title.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Legend position properties
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface LegendPosition extends XmlObject {
	LegendHolder getLayout();

	TextProperties getTextProperties();

	ShapeProperties getSpPr();

	ChartTitle getTitle();
}
