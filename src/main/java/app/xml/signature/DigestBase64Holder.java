package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the DigestBase64HolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DigestBase64Holder extends XmlObject {
	/**
	 * Gets the signature in Base64 as binary content
	 * 
	 * @return the binary value
	 */
	Base64Binary getBase64Binary();

}
