package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Chart elements
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface ChartElement extends XmlObject {
}
