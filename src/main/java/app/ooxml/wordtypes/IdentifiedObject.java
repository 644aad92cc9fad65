/*
 * Node with a string id that can be read and replaced.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface IdentifiedObject extends XmlObject
{
    public String getId();
    
    public void setId(String id);
}
