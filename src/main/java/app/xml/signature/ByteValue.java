package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the ByteValueType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ByteValue extends XmlObject {
	/**
	 * Sets byte values of the signature
	 * 
	 * @param bytes
	 *            signature values in bytes
	 */
	void setBytes(byte[] bytes);

	/**
	 * Sets text value of the signature
	 * 
	 * @param text
	 *            signature value in text
	 */
	void setText(String text);

}
