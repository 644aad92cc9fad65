/*
 * Typed XMLBeans view of one chart axis, with getters for gridlines, scaling, tick marks,
 * crossing, position, text and shape properties. It declares the same getters as ChartAxisBase but
 * does not extend it, so the two types can't be used in place of each other.
 */
package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;

import app.chart.drawing.ExtensionList;

/**
 * Chart axis basic properties
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartAxis extends XmlObject {
	ShapeElement getMajorGridlines();

	ValueAxisRef getNumFmt();

	TextBody getTxPr();

	BooleanValue getCrossAx();

	AxisCrosses getCrossesAt();

	ScalingElement getScaling();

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

	/**
	 * The only presence test declared on this axis view.
	 */
	boolean isSetCrossBetween();

	ShapeElement getTickLblPosEl();

	AxisCrosses getCrosses();

	TickMark getMajorTickMark();

	TickMark getMinorTickMark();

}
