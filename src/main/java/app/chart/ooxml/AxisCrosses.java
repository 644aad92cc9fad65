package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Axis crosses enumerated value
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface AxisCrosses extends XmlObject {
	/**
	 * Gets crosses value
	 * 
	 * @return the CrossesValue
	 */
	CrossesEnum.CrossesValue getCrosses();

	/**
	 * Sets crosses value
	 * 
	 * @param crosses
	 *            the crosses value
	 */
	void setCrosses(CrossesEnum.CrossesValue crosses);
}
