package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Holder for a tick mark enumeration value
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface TickMarkHolder extends XmlObject {
	/**
	 * Sets tick mark value
	 * 
	 * @param tickMarkValue
	 *            the tick mark value
	 */
	void setTickMark(TickMarkEnum.TickMarkValue tickMarkValue);

	/**
	 * Gets tick mark value
	 * 
	 * @return the tick mark value
	 */
	TickMarkEnum.TickMarkValue getTickMark();
}
