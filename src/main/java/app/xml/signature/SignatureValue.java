package app.xml.signature;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.xmlbeans.XmlObject;

/**
 * Interface representing the SignatureValueType type implemented by XMLBeans.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface SignatureValue extends XmlObject {
	/**
	 * Sets digest value
	 * 
	 * @param digestValue
	 *            digest value
	 */
	void setDigestValue(BigInteger digestValue);

	/**
	 * Sets signature positions
	 * 
	 * @param uri
	 *            signature positions
	 */
	void setUri(String uri);

	/**
	 * Sets signing time
	 * 
	 * @param signingTime
	 *            signing time
	 */
	void setSigningTime(Calendar signingTime);

}
