/*
 * Wraps one updated Doc as a value. Equality, hash and text are all derived from that one
 * reference, and a null doc is tolerated by the Objects helpers.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Doc;
import java.util.Objects;

public final class DocUpdatedEvent {

    private final Doc doc;

    public DocUpdatedEvent(Doc doc) {
        this.doc = doc;
    }

    public final Doc getDoc() {
        return doc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DocUpdatedEvent)) return false;
        DocUpdatedEvent other = (DocUpdatedEvent) o;
        // Matches only another DocUpdatedEvent, so a created event with the same doc is never
        // equal to this one.
        return Objects.equals(doc, other.doc);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(doc);
    }

    @Override
    public String toString() {
        return "DocUpdatedEvent(doc=" + doc + ")";
    }
}
