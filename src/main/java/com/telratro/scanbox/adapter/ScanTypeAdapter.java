package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Unlike TemplateAdapter, a click here does not change the selection; the caller has to call
 * select for the highlight to move.
 */
public final class ScanTypeAdapter extends RecyclerView.Adapter<ScanTypeAdapter.ScanTypeViewHolder> {

    /**
     * Callback interface that notifies the list item has been clicked.
     */
    public interface OnItemClickListener {
        /**
         * Notifies the specified list item has been clicked.
         * @param position the index of the list item that was clicked.
         */
        void onItemClick(int position);
    }

    /**
     * Callback interface that notifies the list item has been selected.
     */
    public interface OnItemSelectedListener {
        /**
         * Notifies the specified list item has been selected.
         * @param position the index of the list item that was selected.
         */
        void onItemSelected(int position);
    }

    private final Context context;
    private final List<String> items;
    /**
     * -1 until select is called, meaning no item is highlighted.
     */
    private int selectedPosition;
    private OnItemClickListener clickListener;
    private OnItemSelectedListener selectedListener;

    /**
     * Constructor
     * @param context the context used to load the item backgrounds.
     */
    public ScanTypeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.selectedPosition = -1;
    }

    @Override
    public ScanTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_type, parent, false);
        View root = view.findViewById(R.id.root);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ScanTypeViewHolder holder = new ScanTypeViewHolder(view, root, tvTitle);
        // Holders are never recycled, so each bound position gets its own views and no background
        // is carried over between positions.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScanTypeViewHolder viewHolder, final int position) {
        String item = items.get(position);
        viewHolder.getTitle().setText(item);
        viewHolder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        // The background is reset on every bind so only the item at selectedPosition shows the
        // selected shape.
        viewHolder.getRoot().setBackground(
                position == selectedPosition
                        ? context.getResources().getDrawable(R.drawable.shape_scan_type_selected)
                        : context.getResources().getDrawable(R.drawable.shape_scan_type));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The given list is copied, so later changes the caller makes to it do not affect the adapter.
     */
    public void setItems(List<String> lst) {
        this.items.clear();
        this.items.addAll(lst);
        notifyDataSetChanged();
    }

    /**
     * Registers a callback to be invoked when list item is clicked.
     * @param listener the callback that will be invoked.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Registers a callback to be invoked when list item is selected.
     * @param selectedListener the callback that will be invoked.
     */
    public void setSelectedListener(OnItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Does nothing while the list is empty, so selecting before setItems neither stores the
     * position nor calls the listener. The position is not range-checked otherwise.
     */
    public void select(int position) {
        if (this.items.size() == 0) {
            return;
        }

        this.selectedPosition = position;
        if (this.selectedListener != null) {
            // The listener is called before the rebind, so it sees the new selectedPosition but
            // the old highlight is still on screen.
            this.selectedListener.onItemSelected(position);
        }

        notifyDataSetChanged();
    }

    public static final class ScanTypeViewHolder extends RecyclerView.ViewHolder {
        public ScanTypeViewHolder(View itemView, View root, TextView tvTitle) {
            super(itemView);
            this.itemView = itemView;
            this.root = root;
            this.tvTitle = tvTitle;
        }

        private final View root;
        private final TextView tvTitle;
        private final View itemView;

        public View getRoot() {
            return root;
        }

        public TextView getTitle() {
            return tvTitle;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ScanTypeViewHolder)) {
                return false;
            }
            ScanTypeViewHolder other = (ScanTypeViewHolder) o;
            return Objects.equals(itemView, other.itemView) && Objects.equals(root, other.root)
                    && Objects.equals(tvTitle, other.tvTitle);
        }

        @Override
        public int hashCode() {
            int result = Objects.hashCode(itemView);
            result = result * 31 + Objects.hashCode(root);
            result = result * 31 + Objects.hashCode(tvTitle);
            return result;
        }

        @Override
        public String toString() {
            return "ViewHolder(itemView=" + itemView + ", root=" + root + ", tvTitle=" + tvTitle + ")";
        }
    }
}
