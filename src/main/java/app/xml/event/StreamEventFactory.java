package app.xml.event;

import javax.xml.stream.XMLEventFactory;

/**
 * Defines an abstract implementation of factory that can create event instances.
 * 
 * @see org.apache.poi.javax.xml.stream.XMLEventFactory
 */
public abstract class StreamEventFactory extends XMLEventFactory {
	// only subclasses can create instances
	protected StreamEventFactory() {
	}

}
