/*
 * Section-level node giving header and footer settings containers, column and page-setup run
 * targets, and a title-page font reference. New empty instances come from SectionFactory.create,
 * which builds them from the schema type held in the type field.
 */
package app.ooxml.wordtypes;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface SectionProperties extends XmlObject
{
    // Schema type looked up by handle in the bundled XmlBeans type system
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(SectionProperties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctsdtblock221etype");

    final class SectionFactory
    {
        public static SectionProperties create() 
        {
            // Relies on the type field having been resolved when the interface was initialized;
            // null options leave the POI loader's defaults in place.
            return (SectionProperties) POIXMLTypeLoader.newInstance(SectionProperties.type, null);
        }
    }

    public SettingsContainer getHeader();
    
    public RunTarget getColumns();
    
    public FontRef getTitlePg();

    public SettingsContainer getFooter();

    public RunTarget getPageSetup();
}
