/*
 * Wraps a single BigInteger that can be read and set.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface IntegerValue extends XmlObject
{

    void setIntValue(BigInteger val);
    
    BigInteger getIntValue();

}
