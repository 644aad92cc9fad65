/*
 * Closed string enumeration of ten justification kinds; TABLE holds the only instances, and
 * forValue turns an int back into one of them.
 */
package app.ooxml.wordtypes;

public final class JustifyType extends org.apache.xmlbeans.StringEnumAbstractBase
{

      /**
       * Private, so callers cannot create kinds beyond those listed in the table.
       */
      private JustifyType(String s, int i)
    {
        super(s, i);
    }
      
      /**
       * Ints run from 1 to 10 in listing order, so forValue(4) gives "both" and forValue(10) gives
       * "thaiDistribute"; 0 and 11 have no entry.
       */
      public static final org.apache.xmlbeans.StringEnumAbstractBase.Table TABLE = new org.apache.xmlbeans.StringEnumAbstractBase.Table
    (
      new JustifyType[]
    {
            new JustifyType("left", 1),
            new JustifyType("center", 2),
            new JustifyType("right", 3),
            new JustifyType("both", 4),
            new JustifyType("mediumKashida", 5),
            new JustifyType("distribute", 6),
            new JustifyType("numTab", 7),
            new JustifyType("highKashida", 8),
            new JustifyType("lowKashida", 9),
            new JustifyType("thaiDistribute", 10),
        }
    );
      
      public static JustifyType forValue(int intVal)
    {
        return (JustifyType) TABLE.forInt(intVal);
    }
}
