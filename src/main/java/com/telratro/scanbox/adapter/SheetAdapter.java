/*
 * RecyclerView adapter that lists sheet names as rows with one row highlighted. setSheets replaces
 * the names, setSelectedPosition moves the highlight, and taps are forwarded as positions to a
 * SheetClickListener. Both setters call notifyDataSetChanged, so every row is rebound with the
 * current colors and click position.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.ViewHolder>{

    private final Context context;
    private final List<String> sheetNames;
    private SheetClickListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public SheetAdapter(@NonNull Context context) {
        this.context = context;
        LayoutInflater.from(context);
        this.sheetNames = new ArrayList<>();
    }

    @NonNull
    @Override
    public SheetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sheet, parent, false);
        ViewHolder holder = new ViewHolder(
                view,
                view.findViewById(R.id.root),
                view.findViewById(R.id.tv_sheet_name)
        );
        // Holders are marked non-recyclable, so RecyclerView does not return them to its pool for
        // reuse at other positions.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder,
                                 int position) {
        String name = sheetNames.get(position);
        // The click reports the position captured at bind time; both setters rebind every row, so
        // after either call that value matches the row's current place.
        viewHolder.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        viewHolder.getSheetName().setText(name);
        // The selected row gets arc23 text on white; every other row gets arc_temp text on the
        // arc_bg background.
        viewHolder.getSheetName().setTextColor(ContextCompat.getColor(context,
                selectedPosition == position ? R.color.arc23 : R.color.arc_temp));
        viewHolder.getSheetName().setBackgroundColor(ContextCompat.getColor(context,
                selectedPosition == position ? R.color.white : R.color.arc_bg));
    }

    @Override
    public int getItemCount() {
        return sheetNames.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnSheetClickListener(@NonNull SheetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given names into the adapter's own list, so later changes to lst do not affect
     * the rows.
     */
    public void setSheets(@NonNull List<String> lst) {
        sheetNames.clear();
        sheetNames.addAll(lst);
        notifyDataSetChanged();
    }

    /**
     * The call is ignored while there are no sheets. Other values are not range-checked: with
     * three sheets, position 5 simply leaves no row highlighted.
     */
    public void setSelectedPosition(int position) {
        if (sheetNames.size() == 0) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface SheetClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the row's root and name views; equals, hashCode and toString are built from the three
     * stored views.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final View itemView;
        @NonNull
        private final View root;
        @NonNull
        private final TextView tvSheetName;

        public ViewHolder(@NonNull View itemView,
                          @NonNull View root,
                          @NonNull TextView tvSheetName) {
            super(itemView);
            this.itemView = itemView;
            this.root = root;
            this.tvSheetName = tvSheetName;
        }

        @NonNull
        public View getRoot() {
            return root;
        }

        @NonNull
        public TextView getSheetName() {
            return tvSheetName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ViewHolder)) {
                return false;
            }
            ViewHolder other = (ViewHolder) o;
            return Objects.equals(itemView, other.itemView)
                    && Objects.equals(root, other.root)
                    && Objects.equals(tvSheetName, other.tvSheetName);
        }

        @Override
        public int hashCode() {
            // Combines the three view hashes with the usual multiply-by-31 step, counting a null
            // field as 0.
            int result = itemView != null ? itemView.hashCode() : 0;
            result = result * 31 + (root != null ? root.hashCode() : 0);
            result = result * 31 + (tvSheetName != null ? tvSheetName.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ViewHolder(itemView=" + itemView + ", root=" + root + ", tvSheetName=" + tvSheetName + ")";
        }
    }
}
