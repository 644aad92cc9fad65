package app.xml.signature;

import org.apache.xmlbeans.XmlObject;

import app.xml.dsig.AlgorithmReference;

/**
 * Interface representing the DigestMethod type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface DigestMethod extends XmlObject {
	/**
	 * Gets the inforamation about the digest
	 * 
	 * @return the digest information
	 */
	Base64Value getDigestInfo();

	/**
	 * Gets the algorithm reference
	 * 
	 * @return the algorithm used
	 */
	AlgorithmReference getAlgorithmRef();

}
