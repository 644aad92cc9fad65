package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Common value holder
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ValueHolder extends XmlObject {
	/**
	 * Sets long value
	 * 
	 * @param value
	 *            new long value
	 * 
	 */
	void setLongValue(long value);

	/**
	 * Sets text value
	 * 
	 * @param text
	 *            Text value
	 * 
	 */
	void setText(String text);
}
