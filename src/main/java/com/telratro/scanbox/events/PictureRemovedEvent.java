/*
 * Describes pictures removed from one doc: the owning doc id, the ids of the removed pictures, and
 * the Picture entities updated alongside the removal. All three take part in equality, hash and
 * text.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Picture;
import java.util.List;
import java.util.Objects;

public final class PictureRemovedEvent {

    private final int docId;
    private final List<Integer> pictureIds;
    private final List<Picture> updated;

    /**
     * Both lists are kept by reference without copying, so later edits by the caller show through
     * the getters.
     */
    public PictureRemovedEvent(int docId, List<Integer> pictureIds, List<Picture> updated) {
        this.docId = docId;
        this.pictureIds = pictureIds;
        this.updated = updated;
    }

    public final int getDocId() {
        return docId;
    }

    public final List<Integer> getPictureIds() {
        return pictureIds;
    }

    public final List<Picture> getUpdated() {
        return updated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PictureRemovedEvent)) return false;
        PictureRemovedEvent other = (PictureRemovedEvent) o;
        // Checks the int first, then both lists in order; list equality also requires matching
        // element order.
        return docId == other.docId && Objects.equals(pictureIds, other.pictureIds)
                && Objects.equals(updated, other.updated);
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31: docId 4 with a null id list gives 124, and
        // a null updated list then gives 124*31 = 3844.
        int result = docId * 31 + Objects.hashCode(pictureIds);
        return result * 31 + Objects.hashCode(updated);
    }

    @Override
    public String toString() {
        return "PictureRemovedEvent(docId=" + docId + ", pictureIds=" + pictureIds + ", updated=" + updated + ")";
    }
}
