/*
 * Typed XMLBeans view of a chart axis, declaring gridline, scaling, tick-mark, crossing, position,
 * text and shape getters. PlotArea returns an array of it through getSeriesArray and a single one
 * through getSeries. Its getters match those of ChartAxis, which does not extend it.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;

import app.chart.drawing.ExtensionList;

/**
 * A base interface for various types of chart axis
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartAxisBase extends XmlObject {
	ShapeElement getMajorGridlines();

	ValueAxisRef getNumFmt();

	TextBody getTxPr();

	BooleanValue getCrossAx();

	AxisCrosses getCrossesAt();

	ScalingElement getScaling();

	/**
	 * Returns POI's generated schema class directly rather than a wrapper.
	 */
	CTChartLines getChartLines();

	BooleanValue getDelete();

	Scaling getMajorTickMarkValue();

	ShapeElement getMinorGridlines();

	Scaling getTickLblPos();

	ValueAxisRef getAxPos();

	ExtensionList getExtLst();

	TickMark getMajorTickMarkEl();

	TickMark getMinorTickMarkEl();

	ShapeElement getSpPr();

	TextBody getTitleEl();

	boolean isSetCrossBetween();

	ShapeElement getTickLblPosEl();

	AxisCrosses getCrosses();

	TickMark getMajorTickMark();

	TickMark getMinorTickMark();

}
