/*
 * Wraps one newly created Pdf as a value. Equality, hash and text come from that single reference
 * through the Objects helpers, so a null pdf is tolerated.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Pdf;
import java.util.Objects;

public final class PdfCreatedEvent {

    private final Pdf pdf;

    public PdfCreatedEvent(Pdf pdf) {
        this.pdf = pdf;
    }

    public final Pdf getPdf() {
        return pdf;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PdfCreatedEvent)) return false;
        PdfCreatedEvent other = (PdfCreatedEvent) o;
        // Delegates to Pdf's own equals; a null pdf matches only another null.
        return Objects.equals(pdf, other.pdf);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pdf);
    }

    @Override
    public String toString() {
        return "PdfCreatedEvent(pdf=" + pdf + ")";
    }
}
