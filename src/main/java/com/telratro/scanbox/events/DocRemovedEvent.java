/*
 * Carries the ids of removed docs together with the Doc objects updated as a result, as one value.
 * Equality, hash and text cover both lists, and list equality depends on element order.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Doc;
import java.util.List;
import java.util.Objects;

public final class DocRemovedEvent {

    private final List<Integer> removed;
    private final List<Doc> updated;

    /**
     * Both lists are kept as the caller passed them, without copying. Later changes to those lists
     * therefore show up in the getters, equals and hashCode.
     */
    public DocRemovedEvent(List<Integer> removed, List<Doc> updated) {
        this.removed = removed;
        this.updated = updated;
    }

    public final List<Integer> getRemoved() {
        return removed;
    }

    public final List<Doc> getUpdated() {
        return updated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DocRemovedEvent)) return false;
        DocRemovedEvent other = (DocRemovedEvent) o;
        return Objects.equals(removed, other.removed) && Objects.equals(updated, other.updated);
    }

    @Override
    public int hashCode() {
        // The hash combines the two list hashes with a multiplier of 31, so swapping the lists'
        // contents generally changes the result.
        return Objects.hashCode(removed) * 31 + Objects.hashCode(updated);
    }

    @Override
    public String toString() {
        return "DocRemovedEvent(removed=" + removed + ", updated=" + updated + ")";
    }
}
