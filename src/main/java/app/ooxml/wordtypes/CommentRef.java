/*
 * Write-only node whose three setters take untyped Object values for the comment, the label and
 * the anchor.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface CommentRef extends XmlObject
{
    public void setComment(Object unpacked);

    public void setLabel(Object flags);

    public void setAnchor(Object cmtText);
}
