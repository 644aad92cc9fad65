/*
 * Typed XML node that declares no members of its own and serves only as a distinct type.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface EmptyMarker extends XmlObject
{
}
