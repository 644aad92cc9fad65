/*
 * Returns its RowStyle groups as an array.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface TableRowGroup extends XmlObject
{
    RowStyle[] getGroups();
}
