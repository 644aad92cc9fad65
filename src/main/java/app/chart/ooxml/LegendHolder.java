package app.chart.ooxml;

import org.apache.xmlbeans.XmlObject;

/**
 * Legend holder
 * 
 * @see org.apache.xmlbeans.XmlObject
 */
public interface LegendHolder extends XmlObject {
	/**
	 * Legend entries
	 * 
	 * @return the legend entries
	 */
	LegendEntries getLegendEntries();

	/**
	 * Overlay properties
	 * 
	 * @return the overlay shape element
	 */
	ShapeElement getOverlay();
}
