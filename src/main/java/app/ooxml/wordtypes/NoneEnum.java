/*
 * Enum value built with a null string and the int 0, and not placed in any lookup table.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class NoneEnum extends StringEnumAbstractBase
{
    protected NoneEnum()
    {
        super(null, 0);
    }
}
