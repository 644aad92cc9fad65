package app.chart.ooxml;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Chart Space Document.
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartSpaceDocument extends XmlObject {
	ChartBody getChartSpace();

	Chart getChartEl();

	Chart getChartContainer();

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	static final class ChartSpaceFactory {
		/**
		 * Creates an empty document of TYPE; the null argument passes no XmlOptions.
		 */
		public static ChartSpaceDocument newInstance() {
			// Relies on TYPE being resolved already, which interface field initialization ensures.
			return (ChartSpaceDocument) POIXMLTypeLoader.newInstance(ChartSpaceDocument.TYPE, null);
		}
	}

	/**
	 * Resolved once when the interface initializes; a missing type system or handle fails that
	 * initialization.
	 */
	SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(ChartSpaceDocument.class.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctchartspacef9b4type");

}
