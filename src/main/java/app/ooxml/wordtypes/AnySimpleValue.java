/*
 * Narrows the XmlBeans any-simple-type value to this package's own type name and adds no members.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlAnySimpleType;

public interface AnySimpleValue extends XmlAnySimpleType
{

}
