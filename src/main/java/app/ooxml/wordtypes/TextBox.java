/*
 * GroupBase under another name, with no added members.
 */
package app.ooxml.wordtypes;

public interface TextBox extends GroupBase
{
}
