package app.chart.ooxml;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Chart space type
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartSpaceType extends XmlObject {
	ShapeProperties getChartSpaceBody();

	/**
	 * Sets value of the chart
	 * 
	 * @param text
	 *            Value of the chart space
	 */
	void setText(String text);

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	static final class ChartSpaceFactoryType {
		/**
		 * Creates an empty instance of ChartSpaceType.TYPE with no XmlOptions.
		 */
		public static ChartSpaceType newInstance() {
			return (ChartSpaceType) POIXMLTypeLoader.newInstance(ChartSpaceType.TYPE, null);
		}
	}

	/**
	 * Shares the type system with ChartSpaceDocument but resolves a different handle, so each
	 * interface needs its own TYPE.
	 */
	SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(ChartSpaceType.class.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctsertxd722type");

}
