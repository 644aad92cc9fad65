package app.xml.signature;

import java.util.Calendar;

import org.apache.xmlbeans.XmlObject;
import org.etsi.uri.x01903.v13.SignerRoleType;

/**
 * Interface representing the SignerRoleType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignerRole extends XmlObject {
	/**
	 * Gets the claimed signature role
	 * 
	 * @return signature claimed role
	 */
	SignerRoleType getClaimedRole();

	/**
	 * Sets the claimed signature role
	 * 
	 * @param role
	 *            the signature claimed role
	 */
	void setClaimedRole(SignerRoleType role);

	/**
	 * Gets a certified role
	 * 
	 * @return certified role
	 */
	SignaturePolicyIdentifier getCertifiedRoles();

	/**
	 * Gets digest of the role
	 * 
	 * @return the digest
	 */
	DigestHolder getDigestHolder();

	/**
	 * Sets the time date when the signature was set
	 * 
	 * @param signingDate
	 *            date of Signature
	 */
	void setSigningDate(Calendar signingDate);
}
