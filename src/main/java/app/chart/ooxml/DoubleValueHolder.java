package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Holder for double values
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DoubleValueHolder extends XmlObject {

	/**
	 * Sets min value
	 * 
	 * @param min
	 *            minimum value
	 */
	void setMin(double min);

	/**
	 * Sets max value
	 * 
	 * @param max
	 *            max value
	 */
	void setMax(double max);

	/**
	 * Sets major unit
	 * 
	 * @param unit
	 *            major unit
	 */
	void setMajorUnit(double unit);

	/**
	 * Sets minor unit
	 * 
	 * @param unit
	 *            minor unit
	 */
	void setMinorUnit(double unit);

	/**
	 * Sets crosses at
	 * 
	 * @param crosses
	 *            crosses at
	 */
	void setCrossesAt(double crosses);

	/**
	 * Sets display units
	 * 
	 * @param units
	 *            display units
	 */
	void setDispUnits(double units);
}
