/*
 * Has exactly the members of ParagraphProperties under a separate type name and adds nothing.
 */
package app.ooxml.wordtypes;

public interface ExtendedProperties extends ParagraphProperties
{
}
