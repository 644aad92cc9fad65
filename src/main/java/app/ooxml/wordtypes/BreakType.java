/*
 * Closed string enumeration of three break kinds, each pairing a schema string with an int;
 * forValue maps an int back through the shared table.
 */
package app.ooxml.wordtypes;

public final class BreakType extends org.apache.xmlbeans.StringEnumAbstractBase
{
      /**
       * Private, so the instances in TABLE are the only ones that exist.
       */
      private BreakType(String s, int i)
    {
        super(s, i);
    }

      /**
       * Ints start at 1 in listing order, so forValue(1) gives "page" and forValue(3) gives
       * "textWrapping"; 0 and 4 have no entry.
       */
      public static final org.apache.xmlbeans.StringEnumAbstractBase.Table TABLE =
          new org.apache.xmlbeans.StringEnumAbstractBase.Table
          (
              new BreakType[]
            {
              new BreakType("page", 1),
              new BreakType("column", 2),
              new BreakType("textWrapping", 3),
            }
                  );
      
      public static BreakType forValue(int intVal)
    {
        return (BreakType) TABLE.forInt(intVal);
    }
}
