package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Reference to axis position
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ValueAxisRef extends XmlObject {

	/**
	 * Sets value axis reference
	 * 
	 * @param obj
	 *            the axis object
	 */
	void setAxisPosition(AxisPositionEnum.AxisPositionValue obj);

	/**
	 * Gets the axis position
	 * 
	 * @return the axis position
	 */
	AxisPositionEnum.AxisPositionValue getAxisPosition();
}
