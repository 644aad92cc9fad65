/*
 * Holds a BigInteger size with a getter and a setter, plus a setter that takes a FrameProps frame
 * kind.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface MeasureValue extends XmlObject
{
    public void setFrame(FrameProps.FrameKind type);
    
    public BigInteger getSize();

    public void setSize(BigInteger length);
}
