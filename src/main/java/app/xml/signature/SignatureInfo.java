package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureInfoType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureInfo extends XmlObject {
	/**
	 * Gets the signature value of the signature
	 * 
	 * @return signature's information
	 */
	SignatureValue getSignatureValue();

	/**
	 * Gets the base64 value of the signature
	 * 
	 * @return the digest information
	 */
	Base64Value getDigestInfo();
}
