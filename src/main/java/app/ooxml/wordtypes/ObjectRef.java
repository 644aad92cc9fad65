/*
 * Reads a BidiFlag through getRef and sets one through setKind.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface ObjectRef extends XmlObject
{
    public BidiFlag getRef();
    
    public void setKind(BidiFlag kind);
}
