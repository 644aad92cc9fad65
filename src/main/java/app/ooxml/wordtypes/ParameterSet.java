/*
 * Groups a BigInteger number, a LabelText expression and a LinkTarget link.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface ParameterSet extends XmlObject
{
    public BigInteger getNumber();

    public LabelText getExpression();
    
    public LinkTarget getLink();
}
