package app.xml.signature;

import org.apache.xmlbeans.XmlObject;
import org.etsi.uri.x01903.v13.SignaturePolicyIdType;

/**
 * Interface representing the SignaturePolicyIdentifierType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignaturePolicyIdentifier extends XmlObject {
	/**
	 * Gets the policy used in a signature
	 * 
	 * @return the policy type
	 */
	SignaturePolicyIdType getSignaturePolicyId();

	/**
	 * Gets the policy
	 * 
	 * @return the the policy
	 */
	XmlObject getAny();
}
