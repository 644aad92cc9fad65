package app.xml.signature;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

import app.xml.dsig.TimestampInfo;

/**
 * Interface representing the SignatureVerifier type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureVerifier extends XmlObject {

	/** Load SchemaType of generictimestamptypecdadtype */
	boolean timestampTypeLoaded = loadTimestampType();

	/**
	 * Resolves the generic timestamp schema type.
	 */
	static boolean loadTimestampType() {
		// Runs once when the interface initializes, since timestampTypeLoaded is a constant field;
		// the resolved type is discarded, so the lookup matters only for loading the type system
		// or failing on a missing one.
		XmlBeans.typeSystemForClassLoader(
				SignatureVerifier.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078")
				.resolveHandle("generictimestamptypecdadtype");

		// Always true; the flag only records that the lookup ran without throwing.
		return true;
	}

	/**
	 * Gets information about the base 64 binary of the signature timespamp
	 * 
	 * @return the binary code of the timestamp
	 */
	Base64Binary getBase64Binary();

	/**
	 * Sets the ID of the signature timestamp
	 * 
	 * @param id
	 *            signature ID
	 */
	void setId(String id);

	/**
	 * Gets generic timestamp of the signature
	 * 
	 * @return the generic timespamp
	 */
	TimestampInfo getTimestamp();

}
