/*
 * Base node holding drawing and anchor references, an open flag, and horizontal and vertical
 * positions; TextBox inherits all of these.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface GroupBase extends XmlObject
{
    public DrawingRef getDrawingRef();
    
    public DrawingRef getAnchorRef();

    public boolean isOpen();

    public Position getPositionH();

    public Position getPositionV();
}
