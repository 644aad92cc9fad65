/*
 * Node giving access to a single BorderDef.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface TextRef extends XmlObject
{
    public BorderDef getBorderDef();
}
