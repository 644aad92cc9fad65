/*
 * Shows a list of Pdf records as rows with a thumbnail, title, formatted creation time, page type,
 * lock icon and checkbox, and tracks a multi-select state over them. The selection is a list of
 * integer ids. setSelectMode, selectAll and clearSelection change it, then redraw every row with a
 * "select_mode_changed" payload, which the payload bind method uses to skip reloading thumbnails.
 * Outside select mode a row click goes to the registered OnPdfClickListener. Inside it, the click
 * toggles that row's checkbox and id.
 */
package com.telratro.scanbox.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.filter.DateFormatter;
import com.telratro.scanbox.layer.data.db.entity.Pdf;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {

    public interface OnPdfClickListener {
        void onItemClick(Pdf pdf);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show only
     * after a notify call.
     */
    public PdfListAdapter(List<Pdf> beanList) {
        this.beans = beanList;
        selectedIds = new ArrayList<>();
    }

    private final List<Pdf> beans;
    private boolean selectMode;
    /**
     * Ids of the checked rows, matched with contains, so each lookup walks the whole list.
     */
    private List<Integer> selectedIds;

    private OnPdfClickListener listener;

    public void setListener(OnPdfClickListener listener) {
        this.listener = listener;
    }

    public OnPdfClickListener getListener() {
        return listener;
    }

    /**
     * Entering select mode starts from an empty selection. Leaving it keeps the ids, which
     * getSelectedBeans can still return.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode) {
            this.selectedIds.clear();
        }

        notifyItemRangeChanged(0, this.beans.size(), "select_mode_changed");
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Builds a new list, in adapter order, of the Pdfs whose getIdAlt value is among the selected
     * ids. An empty selection gives an empty list.
     */
    public List<Pdf> getSelectedBeans() {
        List<Pdf> selectedBeans = new ArrayList<>();
        for (Pdf each : this.beans) {
            if (this.selectedIds.contains(each.getIdAlt())) {
                selectedBeans.add(each);
            }
        }
        return selectedBeans;
    }

    /**
     * Clears first so each item's id appears once, even if some were already selected.
     */
    public void selectAll() {
        this.selectedIds.clear();
        for (Pdf each : this.beans) {
            this.selectedIds.add(each.getIdAlt());
        }
        notifyItemRangeChanged(0, this.beans.size(), "select_mode_changed");
    }

    public void clearSelection() {
        this.selectedIds.clear();
        notifyItemRangeChanged(0, this.beans.size(), "select_mode_changed");
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_list, parent, false);
        return new PdfViewHolder(itemView);
    }

    /**
     * Left empty because the three-argument overload below does all the binding. RecyclerView
     * calls that overload, and its super call lands here.
     */
    @Override
    public void onBindViewHolder(PdfViewHolder viewHolder, int position) {
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        Pdf bean = this.beans.get(position);
        final int id = bean.getId();
        String title = bean.getTitle();
        String pageType = bean.getPageType();
        String thumbnail = bean.getThumbnail();
        String path = bean.getPath();
        int locked = bean.getLocked();
        Date createTime = bean.getCreateTime();

        // A full bind (no payload) reloads the thumbnail; payload binds only refresh the selection state.
        if (payloads.isEmpty()) {
            // Both the disk and memory caches are bypassed, so each full bind reads the thumbnail
            // source anew. CenterCrop fills the view before RoundedCorners rounds it with a
            // 5-pixel radius.
            Glide.with(holder.getThumbnail()).load(thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transforms(new CenterCrop(), new RoundedCorners(5))
                    .into(holder.getThumbnail());
        }

        holder.getTitle().setText(title);
        holder.getTime().setText(DateFormatter.formatDate(createTime, "yyyy-MM-dd HH:mm:ss"));
        holder.getPageType().setText(pageType);
        holder.getCheckBox().setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.getCheckBox().setChecked(selectedIds.contains(id));
        // Only a locked value of 1 shows the icon. A value of 0, or any other value, hides it.
        holder.getLockIcon().setVisibility(locked == 1 ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so it captures the id of the Pdf this holder
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMode) {
                    holder.getCheckBox().setChecked(!holder.getCheckBox().isChecked());

                    if (holder.getCheckBox().isChecked()) {
                        selectedIds.add(id);
                    } else {
                        // Boxing with Integer.valueOf makes this remove the matching id by value.
                        // A plain int would call remove(int index) and remove by position instead.
                        selectedIds.remove(Integer.valueOf(id));
                    }
                } else {
                    if (listener != null) {
                        // Finds the Pdf by the holder's adapter position at click time, not by the
                        // position captured at bind.
                        listener.onItemClick(beans.get(holder.getAdapterPosition()));
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binds don't repeat findViewById.
     */
    public static final class PdfViewHolder extends RecyclerView.ViewHolder {
        public PdfViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            this.title = itemView.findViewById(R.id.tv_title);
            this.time = itemView.findViewById(R.id.tv_time);
            this.pageType = itemView.findViewById(R.id.tv_page_type);
            this.checkBox = itemView.findViewById(R.id.cb_checked);
            this.lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        private final ImageView thumbnail;
        private final TextView pageType;
        private final TextView time;
        private final TextView title;
        private final AppCompatCheckBox checkBox;
        private final ImageView lockIcon;

        public AppCompatCheckBox getCheckBox() {
            return checkBox;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public TextView getPageType() {
            return pageType;
        }

        public TextView getTime() {
            return time;
        }

        public TextView getTitle() {
            return title;
        }
    }


}
