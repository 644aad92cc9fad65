/*
 * Shows a list of scan types, each with its description as the title, a background that marks the
 * selected row, and an ad marker. The type list is replaced whole by setTypes. Selection is a
 * single index that stays -1 until select is called; select notifies the selected listener and
 * then rebinds every row. A row click only reports its position to the click listener and does not
 * change the selection, so the caller must call select for the highlight to move. The ad marker
 * appears for types listed in OcrPictureTypes while ServerApi reports no active payment.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PictureTypeAdapter extends RecyclerView.Adapter<PictureTypeAdapter.ScanTypeViewHolder> {

    private final Context context;
    private final List<EScanPictureType> types;
    private OnScanTypeClickListener listener;
    /**
     * -1 means nothing is selected; getSelectedType throws IndexOutOfBoundsException until select
     * has been called with a valid index.
     */
    private int selectedPosition;
    private OnScanTypeSelectedListener selectedListener;

    public PictureTypeAdapter(Context context) {
        this.context = context;
        this.types = new ArrayList<>();
        this.selectedPosition = -1;
    }

    @Override
    public ScanTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scan_type, parent, false);
        ScanTypeViewHolder holder = new ScanTypeViewHolder(
                view,
                view.findViewById(R.id.root),
                view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_ad)
        );
        // Holders never go back to the recycled pool, so each row keeps its own views across the
        // full rebinds that select and setTypes trigger.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScanTypeViewHolder viewHolder, int position) {
        EScanPictureType type = types.get(position);
        //显示名称
        viewHolder.getTitleView().setText(type.getDescription());
        // Captures the bind-time position. Every list change calls notifyDataSetChanged and
        // rebinds, which keeps the captured position current.
        viewHolder.getRootView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onTypeClick(position);
            }
        });
        //背景
        viewHolder.getRootView().setBackground(
                ResourcesCompat.getDrawable(context.getResources(),
                        position == selectedPosition ? R.drawable.shape_scan_type_selected : R.drawable.shape_scan_type,
                        null));
        //标记AD
        if (OcrPictureTypes.getOcrTypes().contains(type) && !ServerApi.getInstance().isPayActive()) {
            viewHolder.getAdView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getAdView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Index into the current list. setTypes does not reset selectedPosition, so after a shorter
     * list is set the old index can point past the end.
     */
    public EScanPictureType getSelectedType() {
        return types.get(selectedPosition);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * reach the adapter.
     */
    public void setTypes(List<? extends EScanPictureType> list) {
        types.clear();
        types.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnScanTypeClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedListener(OnScanTypeSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Does nothing on an empty list and does not range-check position. Example: with three types,
     * select(2) passes 2 to the listener and then redraws row 2 with the selected shape.
     */
    public void select(int position) {
        if (types.size() == 0) return;
        selectedPosition = position;
        if (selectedListener != null) {
            selectedListener.onTypeSelected(position);
        }
        notifyDataSetChanged();
    }

    public interface OnScanTypeClickListener {
        void onTypeClick(int position);
    }

    /**
     * 监听item被选中
     */
    public interface OnScanTypeSelectedListener {
        void onTypeSelected(int position);
    }

    public static final class ScanTypeViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final View rootView;
        private final TextView titleView;
        private final TextView adView;

        public ScanTypeViewHolder(View itemView, View root, TextView tvTitle, TextView tvAD) {
            super(itemView);
            this.itemView = itemView;
            this.rootView = root;
            this.titleView = tvTitle;
            this.adView = tvAD;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getAdView() {
            return adView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        /**
         * Two holders are equal when they hold the same four view objects; each view is compared
         * with Objects.equals, so nulls match nulls.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ScanTypeViewHolder)) {
                return false;
            }
            ScanTypeViewHolder that = (ScanTypeViewHolder) o;
            return Objects.equals(itemView, that.itemView)
                    && Objects.equals(rootView, that.rootView)
                    && Objects.equals(titleView, that.titleView)
                    && Objects.equals(adView, that.adView);
        }

        /**
         * Combines the four view hashes with the usual 31 multiplier, using 0 for a null view,
         * consistent with equals.
         */
        @Override
        public int hashCode() {
            int result = itemView != null ? itemView.hashCode() : 0;
            result = 31 * result + (rootView != null ? rootView.hashCode() : 0);
            result = 31 * result + (titleView != null ? titleView.hashCode() : 0);
            result = 31 * result + (adView != null ? adView.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ViewHolder(itemView=" + itemView + ", root=" + rootView + ", tvTitle=" + titleView
                    + ", tvAD=" + adView + ")";
        }
    }
}
