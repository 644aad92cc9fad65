/*
 * XMLBeans view of a chart's plot area, reached through Chart.getPlotArea. Its getters return
 * single wrappers, arrays of axes and charts, or plain int values.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Chart plot area block
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface PlotArea extends XmlObject {
	int getIdx();

	int getOrder();

	Layout getLayoutEl();

	int getPlotVisOnly();

	ChartAxis getAreaChart();

	Axis getValAx();

	Layout getLayout();

	ChartAxis[] getCharts();

	Axis[] getAxes();

	ChartAxisBase[] getSeriesArray();

	DataTable getDTable();

	int getDispBlanksAs();

	boolean isSetAutoTitleDeleted();

	ChartAxisBase getSeries();

	PlotAreaContainer getSpPr();

}
