package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureTimeInfoType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureTimeInfo extends XmlObject {
	/**
	 * Gets the signature date value
	 * 
	 * @return the date
	 */
	DateValue getDateValue();

	/**
	 * Gets the signature digest value
	 * 
	 * @return the Base64 signature value
	 */
	Base64Value getDigestInfo();

}
