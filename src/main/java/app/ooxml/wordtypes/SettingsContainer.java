/*
 * Exposes two BorderDef arrays, an IntegerValue of defaults and a TextRef of references.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface SettingsContainer extends XmlObject
{
    public BorderDef[] getBorderArray();

    public IntegerValue getDefaults();

    public BorderDef[] getBorderList();

    public TextRef getRefs();
}
