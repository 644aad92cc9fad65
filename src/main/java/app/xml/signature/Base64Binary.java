package app.xml.signature;

import org.apache.xmlbeans.XmlBase64Binary;

/**
 * Interface representing the Base64BinaryType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlBase64Binary
 */
public interface Base64Binary extends XmlBase64Binary {
	/**
	 * Sets Id of the document
	 * 
	 * @param id
	 *            the Id of the document
	 */
	void setId(String id);
}
