/*
 * Node returning its child paragraph items as an array.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphGroup extends XmlObject
{
    public ParagraphItem[] getChildren();
}
