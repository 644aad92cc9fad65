/*
 * Holds a color spec and BigInteger space and minimum values, each with a setter, plus an untyped
 * source setter and a getter for a simple-type value holder.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface ShadingHolder extends XmlObject 
{
    void setSource(Object srcVal);
    
    void setSpace(BigInteger width);

    ColorRef.ColorValue getSpec();

    BigInteger getMinimum();

    BigInteger getSpace();

    AnySimpleValue getValueHolder();

    void setSpec(ColorRef.ColorValue spec);

    void setMinimum(BigInteger minSize);
}
