/*
 * Wraps the list of removed Signature entities, stored without copying. Equality, hash and text
 * delegate to the list, so two events match when their lists hold equal signatures in the same
 * order.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Signature;
import java.util.List;
import java.util.Objects;

public final class SignatureRemovedEvent {

    private final List<Signature> removed;

    public SignatureRemovedEvent(List<Signature> removed) {
        this.removed = removed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignatureRemovedEvent)) return false;
        SignatureRemovedEvent other = (SignatureRemovedEvent) o;
        return Objects.equals(removed, other.removed);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(removed);
    }

    @Override
    public String toString() {
        return "SignatureRemovedEvent(removed=" + removed + ")";
    }
}
