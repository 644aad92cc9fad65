/*
 * Node exposing editable and visible flags, plus start, end, only and custom parts typed as either
 * ColumnRange or ShadeDef.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface FieldFlags extends XmlObject
{
    public boolean isEditable();

    public ColumnRange getRangeStart();

    public boolean isVisible();

    public ShadeDef getRangeEnd();

    public ColumnRange getRangeOnly();

    public ShadeDef getCustom();
}
