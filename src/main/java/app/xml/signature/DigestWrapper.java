package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the DigestWrapper type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DigestWrapper extends XmlObject {

	/**
	 * Gets the digest holder of the signature
	 * 
	 * @return the digest info holder
	 */
	DigestHolder getDigest();
}
