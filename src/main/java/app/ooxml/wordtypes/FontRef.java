/*
 * Node giving access to a single TextRange.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface FontRef extends XmlObject
{    
    public TextRange getRange();
}
