package app.xml.event.impl;

import app.xml.event.StreamEventFactory;

/**
 * Define an abstract implementation of an Event factory implementation. Since this class cannot be
 * instantiated, the class is marked abstract.
 */
public abstract class StreamEventFactoryImpl extends StreamEventFactory {
}
