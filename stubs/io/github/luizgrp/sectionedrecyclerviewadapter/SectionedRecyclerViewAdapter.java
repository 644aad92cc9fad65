// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter): a small replacement, a RecyclerView adapter whose rows come from a list of sections.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * View types are numbered per section: section i uses i * VIEW_TYPE_QTY + VIEW_TYPE_HEADER for
 * its header and + VIEW_TYPE_ITEM_LOADED for its items.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    private final Map<Section, SectionAdapter> sectionAdapters = new IdentityHashMap<>();

    /** Adds a section at the end and returns its generated tag. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        return tag;
    }

    public SectionAdapter getAdapterForSection(Section section) {
        SectionAdapter sectionAdapter = sectionAdapters.get(section);
        if (sectionAdapter == null) {
            sectionAdapter = new SectionAdapter(this, section);
            sectionAdapters.put(section, sectionAdapter);
        }
        return sectionAdapter;
    }

    /** The row type within its section: VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : visibleSections()) {
            if (s == section) {
                return position;
            }
            position += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : visibleSections()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Location location = locate(position);
        boolean header = location.section.hasHeader() && location.offset == 0;
        return location.index * VIEW_TYPE_QTY + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = visibleSections().get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Location location = locate(position);
        if (location.section.hasHeader()) {
            if (location.offset == 0) {
                location.section.onBindHeaderViewHolder(holder);
                return;
            }
            location.section.onBindItemViewHolder(holder, location.offset - 1);
        } else {
            location.section.onBindItemViewHolder(holder, location.offset);
        }
    }

    /**
     * Every added section counts here, as this stub has no visibility flag; the library leaves out
     * sections set invisible.
     */
    private List<Section> visibleSections() {
        return new ArrayList<>(sections.values());
    }

    private Location locate(int position) {
        int start = 0;
        List<Section> visible = visibleSections();
        for (int i = 0; i < visible.size(); i++) {
            Section section = visible.get(i);
            // Header plus content only; the library also counts a footer and shows one row in
            // place of content for a loading, failed or empty state.
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return new Location(i, section, position - start);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private static final class Location {
        final int index;
        final Section section;
        final int offset;

        Location(int index, Section section, int offset) {
            this.index = index;
            this.section = section;
            this.offset = offset;
        }
    }
}
