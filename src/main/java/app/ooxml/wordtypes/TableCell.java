/*
 * Index-addressed cell entries with insert, remove and lookup, two TextBox property getters, an
 * int span and a header flag; getCells returns SectionItem values, while the other cell accessors
 * use RunElement.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface TableCell extends XmlObject
{
    public TextBox getProperties();
    
    public int getSpan();
    
    public SectionItem[] getCells();

    public boolean isHeader();

    public void removeCell(int i);

    public RunElement[] getCellArray();

    public RunElement getFirstCell();

    public TextBox getTblPr();

    public void insertCell(int i, RunElement value);

    public RunElement getCellAt(int index);
}
