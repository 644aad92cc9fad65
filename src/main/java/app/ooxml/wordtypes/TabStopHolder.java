/*
 * Reads and sets a justification taken from JustifyType's ten fixed kinds.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface TabStopHolder extends XmlObject
{
    public JustifyType getJustify();
    
    public void setJustify(JustifyType j);
    
}
