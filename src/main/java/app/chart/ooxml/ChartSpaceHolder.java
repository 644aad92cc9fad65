package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Element with display units
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartSpaceHolder extends XmlObject {
	/**
	 * Sets display units
	 * 
	 * @param value
	 *            the display units object
	 * 
	 */
	void setDisplayUnits(DisplayUnitsType.DisplayUnitsValue value);
}
