/*
 * XML string whose space-handling attribute can be set from the XmlBeans xml:space enumeration.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;

public interface SpaceText extends XmlString
{
    void setSpace(SpaceAttribute.Space.Enum space);

}
