/*
 * Write-only node that takes a BreakType and a SideType, each from its fixed enumeration.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface LayoutFlags extends XmlObject
{
    public void setBreakType(BreakType br);
    
    void setSide(SideType sd);
}
