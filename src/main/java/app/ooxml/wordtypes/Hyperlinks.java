/*
 * Holds an array of named items next to a separate int link count.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface Hyperlinks extends XmlObject
{
    public NamedItem[] getHyperlinks();

    public int getLinkCount();
}
