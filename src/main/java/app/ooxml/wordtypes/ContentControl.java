/*
 * Node with an untyped version setter and a getter for its simple attribute value.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface ContentControl extends XmlObject
{
    public void setVersion(Object bodies);

    AnySimpleValue getAttrValue();
}
