/*
 * Node pointing at a single RunElement target.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface RunTarget extends XmlObject
{
    public RunElement getTarget();
}
