/*
 * Typed XML node exposing its paragraph items, an anchor string, and a string id that can be read
 * and replaced.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface AnchoredObject extends XmlObject
{
    public ParagraphItem[] getRanges();
    
    public String getAnchor();
    
    public String getId();
    
    public void setId(String id);
}
