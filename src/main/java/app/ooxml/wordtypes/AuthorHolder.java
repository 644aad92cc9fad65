/*
 * Adds an author string to the BigInteger id inherited from IdHolder.
 */
package app.ooxml.wordtypes;

public interface AuthorHolder extends IdHolder
{
    public abstract String getAuthor();
    
}
