package app.xml.factory;

import javax.xml.stream.XMLOutputFactory;

/**
 * 
 * Define an abstract implementation of a Stream Output factory.
 * 
 * @see org.apache.poi.javax.xml.stream.XMLOutputFactory
 */
public abstract class StreamOutputFactory extends XMLOutputFactory {
	// only subclasses can create instances
	protected StreamOutputFactory() {
	}
}
