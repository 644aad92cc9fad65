/*
 * Another name for DataSet that adds no members of its own.
 */
package app.ooxml.wordtypes;

public interface ProtectionBase extends DataSet
{
}
