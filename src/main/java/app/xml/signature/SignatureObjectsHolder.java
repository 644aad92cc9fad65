package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureObjectsHolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureObjectsHolder extends XmlObject {
	/**
	 * Gets the signature object
	 * 
	 * @return the signature object
	 */
	SignatureObject getSignatureObject();

	/**
	 * Gets a counter signature object
	 * 
	 * @return the counter signature object
	 */
	SignatureObject getCounterSignature();

}
