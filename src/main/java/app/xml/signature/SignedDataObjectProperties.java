package app.xml.signature;

import org.apache.xmlbeans.XmlObject;
import org.etsi.uri.x01903.v13.SignedDataObjectPropertiesType;

/**
 * Interface representing the SignedDataObjectPropertiesType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignedDataObjectProperties extends XmlObject {
	/**
	 * Gets the signature properties
	 * 
	 * @return the data signature properties
	 */
	SignedDataObjectPropertiesType getDataObjectProperties();

	/**
	 * Sets the signature ID
	 * 
	 * @param id
	 *            signature ID
	 */
	void setId(String id);

	/**
	 * Gets signature role
	 * 
	 * @return the role of the signature
	 */
	SignerRole getSignerRole();

}
