package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the KeyValueHolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface KeyValueHolder extends XmlObject {
	/**
	 * Gets the base 64 binary value of the signature
	 * 
	 * @return the base 64 binary value
	 */
	Base64Binary getKeyValue();

}
