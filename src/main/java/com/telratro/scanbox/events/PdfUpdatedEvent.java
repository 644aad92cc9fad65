/*
 * Wraps one updated Pdf as a value. Equality, hash and text come from that single reference
 * through the Objects helpers, so a null pdf is tolerated.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Pdf;
import java.util.Objects;

public final class PdfUpdatedEvent {

    private final Pdf pdf;

    public PdfUpdatedEvent(Pdf pdf) {
        this.pdf = pdf;
    }

    public final Pdf getPdf() {
        return pdf;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PdfUpdatedEvent)) return false;
        PdfUpdatedEvent other = (PdfUpdatedEvent) o;
        // Accepts only PdfUpdatedEvent instances, so a created event holding the same pdf never
        // compares equal.
        return Objects.equals(pdf, other.pdf);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pdf);
    }

    @Override
    public String toString() {
        return "PdfUpdatedEvent(pdf=" + pdf + ")";
    }
}
