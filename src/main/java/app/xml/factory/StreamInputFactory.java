package app.xml.factory;

import javax.xml.stream.XMLInputFactory;

/**
 * Define an abstract implementation of a Stream Input factory.
 * 
 * @see org.apache.poi.javax.xml.stream.XMLInputFactory
 */
public abstract class StreamInputFactory extends XMLInputFactory {
	// only subclasses can create instances
	protected StreamInputFactory() {
	}
}
