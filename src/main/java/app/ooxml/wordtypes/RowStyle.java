/*
 * Author-bearing node, with its id inherited from IdHolder, that lists its RunElement values.
 */
package app.ooxml.wordtypes;

public interface RowStyle extends AuthorHolder
{
    public RunElement[] getValues();
}
