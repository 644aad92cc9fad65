package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureObjectType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureObject extends XmlObject {
	/**
	 * Gets the signature properties
	 * 
	 * @return the signature properties
	 */
	SignatureProperties getSignatureProperties();

	/**
	 * Gets the signature timestamp
	 * 
	 * @return the signature timestamp
	 */
	SignatureTimestamp getTimestamp();

	/**
	 * Gets the digest wrapper of the signature
	 * 
	 * @return the digest wrapper
	 */
	DigestWrapper getDigestWrapper();

	/**
	 * Gets signature policy
	 * 
	 * @return the signature policy
	 */
	SignaturePolicy getPolicy();

	/**
	 * Gets the base64 holder of the signature
	 * 
	 * @return the base 64 holder
	 */
	Base64Holder getBase64Holder();

	/**
	 * Gets signature time stamp info.
	 * 
	 * @return signature time stamp
	 */
	SignatureTimestamp getSigningTime();

}
