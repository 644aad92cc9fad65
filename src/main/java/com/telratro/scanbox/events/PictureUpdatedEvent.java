/*
 * Wraps one updated Picture as a value. The constructor stores it and the getter returns it.
 * Equality, hash and text are derived from that reference through the Objects helpers, so null is
 * tolerated.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Picture;
import java.util.Objects;

public final class PictureUpdatedEvent {

    private final Picture picture;

    public PictureUpdatedEvent(Picture picture) {
        this.picture = picture;
    }

    public final Picture getPicture() {
        return picture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PictureUpdatedEvent)) return false;
        PictureUpdatedEvent other = (PictureUpdatedEvent) o;
        // Accepts only PictureUpdatedEvent instances, so a created event with the same picture
        // never compares equal.
        return Objects.equals(picture, other.picture);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(picture);
    }

    @Override
    public String toString() {
        return "PictureUpdatedEvent(picture=" + picture + ")";
    }
}
