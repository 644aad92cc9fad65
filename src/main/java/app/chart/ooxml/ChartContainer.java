package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Chart container
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartContainer extends XmlObject {
	/**
	 * Sets the chart space type attached to the container.
	 * 
	 * @param type
	 *            the chartSpace attached to the container.
	 */
	void setChartSpace(ChartSpaceType type);

	/**
	 * Returns a LegendPosition holder, not the LegendPosEnum value.
	 */
	LegendPosition getLegendPosition();

	ShapeElement getPrimaryShape();

	ShapeElement getSecondaryShape();

	/**
	 * The backdrop is typed separately from the primary and secondary shapes.
	 */
	Backdrop getBackdrop();

}
