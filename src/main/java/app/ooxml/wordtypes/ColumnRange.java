/*
 * Pairs a start TextRange and an end TextRange with an enabled flag.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface ColumnRange extends XmlObject 
{
    public TextRange getStart();
    
    public TextRange getEnd();
    
    public boolean isEnabled();
}
