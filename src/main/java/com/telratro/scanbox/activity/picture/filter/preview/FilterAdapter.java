/*
 * Binds each FilterItem's thumbnail and name into a row_filter row and keeps one selected index,
 * which starts at the first entry. A tap moves the index, redraws every row and then passes the
 * tapped item to the listener.
 */
package com.telratro.scanbox.activity.picture.filter.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

import java.util.List;

/**
 * Horizontal strip of filter thumbnails; a tap highlights the entry and hands it to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private final List<FilterItem> items;
    private final OnFilterSelectedListener listener;
    private int selectedIndex = 0;

    public FilterAdapter(List<FilterItem> items, OnFilterSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.thumbnail);
        holder.name.setText(item.name);
        // The selection shows only through the name view's selected state.
        holder.name.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read at tap time, because it can change after binding.
            selectedIndex = holder.getAdapterPosition();
            // Every row is redrawn, so the old row loses its highlight and the new row gains it.
            notifyDataSetChanged();
            listener.onFilterSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem filter);
    }
}
