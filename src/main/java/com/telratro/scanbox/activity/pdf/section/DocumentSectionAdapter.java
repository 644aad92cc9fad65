/*
 * A collapsible section of picture thumbnails with check boxes, used inside a sectioned
 * RecyclerView adapter. The header shows the title, the full picture count and an arrow for the
 * expanded state. While collapsed, the section reports no content items. Selection is read from
 * the shared selectedPaths list on every item bind. Header and item clicks are handed to the
 * listener, which decides how expanding and selection change.
 */
package com.telratro.scanbox.activity.pdf.section;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.szxsx.aiscaner.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public final class DocumentSectionAdapter extends Section {

    private final String title;
    private final List<Picture> files;
    /**
     * Stored by reference, so changes the owner makes to this list show on the next bind.
     */
    private final List<String> selectedPaths;
    private final DocumentSectionListener listener;

    /**
     * Starts expanded. setExpanded only flips this flag and redraws nothing itself.
     */
    private boolean expanded = true;

    public DocumentSectionAdapter(@NonNull String title, @NonNull List<Picture> files,
                                  List<String> selectedPaths, @NonNull DocumentSectionListener listener) {
        super(createSectionConfig());
        this.title = title;
        this.files = files;
        this.selectedPaths = selectedPaths;
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        // Collapsing hides items by reporting zero of them. The header count still uses
        // files.size(), so a collapsed section of 4 shows (4).
        return expanded ? files.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        headerViewHolder.titleView.setText(title);
        headerViewHolder.sizeView.setText(String.format("(%d)", files.size()));
        headerViewHolder.arrowView.setImageResource(expanded
                ? R.drawable.ic_keyboard_arrow_up_black_18dp
                : R.drawable.ic_keyboard_arrow_down_black_18dp);

        headerViewHolder.root.setOnClickListener(view -> listener.onHeaderClicked(this));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Picture picture = files.get(position);
        Glide.with(viewHolder.imageView).load(picture.getPath()).into(viewHolder.imageView);

        boolean isSelected = false;
        // Linear scan comparing paths with equals. A picture is checked if its path appears
        // anywhere in selectedPaths.
        for (String path : selectedPaths) {
            if (picture.getPath().equals(path)) {
                isSelected = true;
                break;
            }
        }
        viewHolder.checkBox.setChecked(isSelected);
        viewHolder.root.setOnClickListener(view -> {
            // The box is toggled here for immediate feedback, and the listener only receives the
            // path. The next bind re-derives the check from selectedPaths, so the two agree only
            // if the listener updates that list.
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
            listener.onItemClicked(this, picture.getPath());
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    // Section parameters with the item and header layouts
    private static SectionParameters createSectionConfig() {
        return SectionParameters.builder().itemResourceId(R.layout.section_ex6_item)
                .headerResourceId(R.layout.section_ex6_header)
                .build();
    }

    public interface DocumentSectionListener {


        void onItemClicked(@NonNull DocumentSectionAdapter section, String path);

        void onHeaderClicked(@NonNull DocumentSectionAdapter section);
    }
}
