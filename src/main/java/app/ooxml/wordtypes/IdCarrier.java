/*
 * Adds nothing to IdHolder and only gives the BigInteger id a second type name.
 */
package app.ooxml.wordtypes;

public interface IdCarrier extends IdHolder
{
}
