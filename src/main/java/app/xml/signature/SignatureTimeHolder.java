package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureTimeHolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureTimeHolder extends XmlObject {
	/**
	 * Gets the time when the signature was made
	 * 
	 * @return the signature time
	 */
	SignatureTimeInfo getSignatureTime();

}
