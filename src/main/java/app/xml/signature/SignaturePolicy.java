package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignaturePolicyType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignaturePolicy extends XmlObject {
	/**
	 * Gets the the signature policy
	 * 
	 * @return the signature policy
	 */
	DigestBase64Holder getPolicyDigest();

	/**
	 * Gets signature policy qualifiers
	 * 
	 * @return the signature qualifiers
	 */
	KeyValueHolder getPolicyQualifiers();

}
