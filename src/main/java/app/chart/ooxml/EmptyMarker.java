package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Empty chart element
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface EmptyMarker extends XmlObject {
}
