package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

import app.xml.dsig.Certificate;

/**
 * Interface representing the Base64ValueType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface Base64Value extends XmlObject {
	/**
	 * Sets bytes of the document
	 * 
	 * @param bytes
	 *            the saved bytes of a document
	 */
	void setBytes(byte[] bytes);

	/**
	 * Gets certificate from a document
	 * 
	 * @return the certificate
	 */
	Certificate getCertificate();

}
