/*
 * Closed string enumeration of four side kinds whose instances exist only in TABLE; forValue maps
 * an int to one of them.
 */
package app.ooxml.wordtypes;

public final class SideType extends org.apache.xmlbeans.StringEnumAbstractBase
{
    private SideType(String s, int i)
    {
        super(s, i);
    }

    /**
     * Ints follow listing order, so forValue(2) gives "left" and forValue(4) gives "all"; ints
     * outside 1 to 4 have no entry.
     */
    public static final org.apache.xmlbeans.StringEnumAbstractBase.Table TABLE = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
            new SideType[]{
                    new SideType("none", 1),
                    new SideType("left", 2),
                    new SideType("right", 3),
                    new SideType("all", 4),
            }
    );

    public static SideType forValue(int intVal)
    {
        return (SideType) TABLE.forInt(intVal);
    }
}
