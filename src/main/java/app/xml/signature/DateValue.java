package app.xml.signature;

import java.util.Calendar;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the DateValueType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DateValue extends XmlObject {
	/**
	 * Sets date
	 * 
	 * @param date
	 *            the date of the signature
	 */
	void setDate(Calendar date);

	/**
	 * Gets the byte value of the date
	 * 
	 * @return date info in bytes
	 */
	ByteValue getDateInfo();

}
