/*
 * Wraps the list of Pdf entities that were removed, stored as given without copying. Equality,
 * hash and text delegate to the list, so two events match when their lists hold equal Pdfs in the
 * same order.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Pdf;
import java.util.List;
import java.util.Objects;

public final class PdfRemovedEvent {

    private final List<Pdf> removed;

    public PdfRemovedEvent(List<Pdf> removed) {
        this.removed = removed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PdfRemovedEvent)) return false;
        PdfRemovedEvent other = (PdfRemovedEvent) o;
        return Objects.equals(removed, other.removed);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(removed);
    }

    @Override
    public String toString() {
        return "PdfRemovedEvent(removed=" + removed + ")";
    }
}
