package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the Base64HolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface Base64Holder extends XmlObject {

	/**
	 * Gets base64 binary value of the signature
	 * 
	 * @return base64 binary
	 */
	Base64Binary getBase64Value();

}
