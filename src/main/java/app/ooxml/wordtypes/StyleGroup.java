/*
 * Author-bearing node that lists its paragraph items as an array.
 */
package app.ooxml.wordtypes;

public interface StyleGroup extends AuthorHolder
{
    public ParagraphItem[] getItems();
}
