/*
 * Wraps one newly created Picture as a value. The constructor stores it and the getter returns it.
 * Equality, hash and text are derived from that reference through the Objects helpers, so null is
 * tolerated.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Picture;
import java.util.Objects;

public final class PictureCreatedEvent {

    private final Picture picture;

    public PictureCreatedEvent(Picture picture) {
        this.picture = picture;
    }

    public final Picture getPicture() {
        return picture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PictureCreatedEvent)) return false;
        PictureCreatedEvent other = (PictureCreatedEvent) o;
        // Delegates to Picture's own equals; a null picture matches only another null.
        return Objects.equals(picture, other.picture);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(picture);
    }

    @Override
    public String toString() {
        return "PictureCreatedEvent(picture=" + picture + ")";
    }
}
