/*
 * Node pairing a SettingsContainer header reference with an EmptyMarker footer reference.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface MarginSettings extends XmlObject
{
    public SettingsContainer getHeaderRef();

    public EmptyMarker getFooterRef();
}
