/*
 * Node exposing a single string value.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface LabelText extends XmlObject
{
    public String getTextValue();
}
