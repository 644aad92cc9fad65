/*
 * Holds a single BigInteger width that can be read and set.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface SpacingValue extends XmlObject 
{
    public void setWidth(BigInteger width);
    
    public BigInteger getWidth();
}
