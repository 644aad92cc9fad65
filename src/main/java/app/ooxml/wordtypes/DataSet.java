/*
 * Read-only access to CellItem entries by position (first, last and two index getters) and to
 * RowItem entries, plus three separate int size accessors.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface DataSet extends XmlObject
{
    public int getCount();
    
    public CellItem getFirst();

    public CellItem getAt(int index);

    public int getSize();

    public RowItem getItems();

    public RowItem getItemAt(int index);

    public int getLength();

    public CellItem getLast();

    public CellItem getEntryAt(int index);
}
