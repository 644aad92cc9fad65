/*
 * Wraps one Doc as a value: the constructor stores it and the getter returns it. Equality, hash
 * and text all come from that single reference through the Objects helpers, so a null doc is
 * accepted.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Doc;
import java.util.Objects;

public final class DocCreatedEvent {

    private final Doc doc;

    public DocCreatedEvent(Doc doc) {
        this.doc = doc;
    }

    public final Doc getDoc() {
        return doc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DocCreatedEvent)) return false;
        DocCreatedEvent other = (DocCreatedEvent) o;
        // Two events match exactly when their docs are equal by Doc's own equals, or when both
        // docs are null.
        return Objects.equals(doc, other.doc);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(doc);
    }

    @Override
    public String toString() {
        return "DocCreatedEvent(doc=" + doc + ")";
    }
}
