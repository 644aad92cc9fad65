/*
 * Typed XMLBeans view of a chart node. Its getters lead to the plot area, legend, title and option
 * wrappers of this package.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Properties about the chart
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface Chart extends XmlObject {
	ChartOption getPieChart();

	PlotArea getPlotArea();

	boolean getAutoTitleDeleted();

	BooleanValue getLegend();

	ChartOption getPlotVisOnlyEl();

	PlotArea getLegendEl();

	Title getTitleEl();

	Title getTitle();

	boolean isSetTitle();

	void unsetTitle();

	BooleanValue getTitleOwner();

}
