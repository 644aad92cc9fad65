/*
 * Node exposing a single string name.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface NamedItem extends XmlObject
{
    public String getName();
}
