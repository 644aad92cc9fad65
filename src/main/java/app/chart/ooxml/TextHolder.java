package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Text containers with common attributes
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface TextHolder extends XmlObject {
	/**
	 * Sets enumerated value
	 * 
	 * @param objEnum
	 *            enumerated value
	 */
	void setValue(TextEnum.TextValue objEnum);

	/**
	 * Gets enum
	 * 
	 * @return objEnum enum
	 */
	TextEnum.TextValue getValue();
}
