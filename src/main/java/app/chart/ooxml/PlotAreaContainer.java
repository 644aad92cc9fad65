/*
 * XMLBeans view reached from PlotArea.getSpPr, leading to the bar and line chart containers.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Plot area container
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface PlotAreaContainer extends XmlObject {
	ChartContainer getBarChart();

	ChartSpaceHolder getLineChart();

	ShapeElement getSpPr();

}
