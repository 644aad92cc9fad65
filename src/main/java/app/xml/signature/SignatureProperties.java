package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignaturePropertiesType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureProperties extends XmlObject {
	/**
	 * Sets signature
	 * 
	 * @param signatureInfo
	 *            signature's information
	 */
	void setSignatureInfo(SignatureInfoHolder signatureInfo);

	/**
	 * Gets signature information
	 * 
	 * @return signature information
	 */
	SignatureInfoHolder getSignatureInfo();

	/**
	 * Gets signature time information
	 * 
	 * @return signature time information
	 */
	SignatureTimeHolder getSignatureTimeInfo();
}
