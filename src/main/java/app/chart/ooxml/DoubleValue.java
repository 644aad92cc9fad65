package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Holder for double values
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DoubleValue extends XmlObject {

	/**
	 * Sets the double value
	 * 
	 * @param value
	 *            the double value
	 */
	void setValue(double value);

	/**
	 * Gets the double value
	 * 
	 * @return double value
	 */
	double getValue();

}
