/*
 * Base for nodes carrying a BigInteger id; AuthorHolder and IdCarrier both build on it.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface IdHolder extends XmlObject
{
    abstract BigInteger getId();
    
}
