// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter): notifies the RecyclerView of changes inside one section, in section-relative positions.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionAdapter {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    public int getHeaderPosition() {
        if (!section.hasHeader()) {
            throw new IllegalStateException("Section doesn't have a header");
        }
        return getSectionPosition();
    }

    /** Adapter position of the content item at a section-relative position. */
    public int getPositionInAdapter(int position) {
        return getSectionPosition() + (section.hasHeader() ? 1 : 0) + position;
    }

    public void notifyHeaderChanged() {
        adapter.notifyItemChanged(getHeaderPosition());
    }

    /** Call after the section's content items were added. */
    public void notifyAllItemsInserted() {
        int count = section.getContentItemsTotal();
        if (count > 0) {
            adapter.notifyItemRangeInserted(getPositionInAdapter(0), count);
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(getPositionInAdapter(positionStart), itemCount);
    }
}
