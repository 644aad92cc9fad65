/*
 * Holds a BigInteger value with a getter and a setter, plus an int count and an int-indexed
 * ParameterSet lookup.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface IndexedNumberHolder extends XmlObject
{
    public int getCount();
    
    public void setValue(java.math.BigInteger order);
    
    public java.math.BigInteger getValue();
    
    public ParameterSet getItem(int param);    
}
