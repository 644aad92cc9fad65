package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the DigestHolderType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DigestHolder extends XmlObject {
	/**
	 * 
	 * Gets digest method
	 * 
	 * @return the digest info
	 */
	DigestMethod getDigestMethod();

}
