/*
 * Gives previous and next ProtectionBase neighbours, an int count, and either one TableCell level
 * or all of them, plus a hasLevel check.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface ListLevels extends XmlObject
{
    public ProtectionBase getPrevious();

    public int getCount();

    public ProtectionBase getNext();

    public boolean hasLevel();

    public TableCell getLevel();

    public TableCell[] getLevels();
}
