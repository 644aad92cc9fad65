package app.chart.ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlString;

/**
 * Legend position/location
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface LegendPosEnum extends XmlString {
	/** Bottom */
	LegendPosValue BOTTOM = initValue();

	/**
	 * Resolves the legend position schema type and returns the bottom value.
	 */
	static LegendPosValue initValue() {
		// Runs once on interface initialization to load the type system before any value is used;
		// the resolved type itself is never read.
		XmlBeans.typeSystemForClassLoader(LegendPosEnum.class.getClassLoader(),
				"schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("stlegendposc14ftype");

		// BOTTOM comes from the same TABLE lookup as the other constants, "b" mapping to int value
		// 1.
		return LegendPosValue.forString("b");
	}

	/** Top right location */
	LegendPosValue TOP_RIGHT = LegendPosValue.forString("tr");

	/** Left */
	LegendPosValue LEFT = LegendPosValue.forString("l");

	/** Right */
	LegendPosValue RIGHT = LegendPosValue.forString("r");

	/** Top */
	LegendPosValue TOP = LegendPosValue.forString("t");

	// Enumeration value class for the legend positions.
	final class LegendPosValue extends StringEnumAbstractBase {
		/**
		 * Defines a table of enumeration values
		 */
		public static final org.apache.xmlbeans.StringEnumAbstractBase.Table TABLE = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
				new LegendPosValue[] { new LegendPosValue("b", 1), new LegendPosValue("tr", 2), new LegendPosValue("l", 3),
						new LegendPosValue("r", 4), new LegendPosValue("t", 5), });

		/**
		 * Instantiate a Legend Position Value
		 * 
		 * @param value
		 *            Value of the Legend Position Value
		 * @param intValue
		 *            integer value of the Legend Position value
		 */
		private LegendPosValue(String value, int intValue) {
			// The int values 1 to 5 follow table order and must stay unique; the base class keys
			// lookups by them.
			super(value, intValue);
		}

		/**
		 * Looks up the enumeration value for the given string.
		 * 
		 * @param s
		 *            string value of an enumeration element
		 * @return the matching enumeration value
		 */
		public static LegendPosValue forString(String s) {
			// Returns null for a string not in TABLE, for example "x", so callers must handle an
			// unknown position.
			return (LegendPosValue) TABLE.forString(s);
		}
	}
}
