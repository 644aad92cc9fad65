package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureInfoHolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureInfoHolder extends XmlObject {
	/**
	 * Gets the inforamtion of the signature
	 * 
	 * @return signature information
	 */
	SignatureInfo getSignatureInfo();

}
