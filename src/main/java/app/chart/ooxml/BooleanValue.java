package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Boolean values
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface BooleanValue extends XmlObject {

	/**
	 * Sets boolean value
	 * 
	 * @param value
	 *            the new value
	 * 
	 */
	void setBoolean(boolean value);

	/**
	 * Gets boolean value
	 * 
	 * @return the value
	 * 
	 */
	boolean getBoolean();
}
