/*
 * Lists documents and folders with a thumbnail or folder icon, title, page count, creation time, a
 * lock icon and a selection checkbox. In select mode, a tap toggles the document's ID in the
 * selection. Otherwise, a tap passes the document to the click listener. Changes to selection or
 * mode rebind every row with the payload "select_mode_changed", which skips the thumbnail load.
 * The list passed to the constructor is kept as the same object, so moveItem and updateDocuments
 * change the caller's list directly.
 */
package com.telratro.scanbox.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telratro.scanbox.account.DocType;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.DocViewHolder> {


    /**
     * Looks up each child view once, when the holder is created.
     */
    public static final class DocViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatCheckBox checkBox;
        private final ImageView lock;
        private final ImageView thumbnail;
        private final TextView count;
        private final TextView time;
        private final TextView title;


        public DocViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            this.title = itemView.findViewById(R.id.tv_title);
            this.time = itemView.findViewById(R.id.tv_time);
            this.count = itemView.findViewById(R.id.tv_count);
            this.lock = itemView.findViewById(R.id.iv_lock);
            this.checkBox = itemView.findViewById(R.id.cb_checked);
        }

        public final AppCompatCheckBox getCheckBox() {
            return this.checkBox;
        }

        public final ImageView getLock() {
            return this.lock;
        }

        public final ImageView getThumbnail() {
            return this.thumbnail;
        }

        public final TextView getCount() {
            return this.count;
        }

        public final TextView getTime() {
            return this.time;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }


    public interface DocClickListener {
        void onDocClick(Doc doc);
    }


    private final List<Doc> documents;
    private boolean selectMode;  // 选择模式
    /**
     * Holds document IDs, not positions, so a selection stays with its documents after reordering
     * or removal.
     */
    private final List<Integer> selectedIds;  // 选中的文档
    private DocClickListener clickListener;

    /**
     * Entering select mode starts with an empty selection. Leaving it keeps the IDs, but the
     * checkboxes are hidden.
     */
    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            this.selectedIds.clear();
        }
        notifyItemRangeChanged(0, this.documents.size(), "select_mode_changed");
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return this.documents.size();
    }

    public final DocClickListener getClickListener() {
        return this.clickListener;
    }

    // 设置点击监听
    public final void setClickListener(DocClickListener clickListener) {
        this.clickListener = clickListener;
    }


    // 获取选中的文档
    public final List<Doc> getSelectedDocuments() {
        List<Doc> selected = new ArrayList<>();
        for (Doc doc : this.documents) {
            if (this.selectedIds.contains(doc.getId())) {
                selected.add(doc);
            }
        }
        return selected;
    }


    public final boolean isSelectMode() {
        return this.selectMode;
    }


    /**
     * Left empty. All binding happens in the payload overload below, which RecyclerView calls; its
     * super call reaches this method.
     */
    @Override
    public void onBindViewHolder(DocViewHolder viewHolder, final int position) {
    }


    @Override
    public void onBindViewHolder(final DocViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final Doc doc = this.documents.get(position);
        // Folders always get the folder icon. Other documents load their thumbnail only on a full
        // bind with no payload, so a "select_mode_changed" rebind keeps the image already shown.
        if (Objects.equals(doc.getDocType(), DocType.Folder.getName())) {
            holder.getThumbnail().setImageResource(R.drawable.ic_folder);
        } else if (payloads.isEmpty()) {
            // Caching is turned off in memory and on disk, so each full bind reads the thumbnail
            // again. It is center-cropped, then its corners are rounded with radius 5.
            Glide.with(holder.getThumbnail()).load(doc.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).transform(new CenterCrop(), new RoundedCorners(5)).into(holder.getThumbnail());
        }
        holder.getTitle().setText(doc.getTitle());
        holder.getCount().setText(doc.getCount() + "页");
        holder.getTime().setText(DateFormats.getDateTimeFormat().format(doc.getCreateTime()));
        // The checkbox is shown only in select mode, and its state always comes from selectedIds,
        // so recycled rows cannot show a stale tick.
        holder.getCheckBox().setVisibility(this.selectMode ? View.VISIBLE : View.GONE);
        holder.getCheckBox().setChecked(this.selectedIds.contains(doc.getId()));
        // The lock icon appears only when getLocked() returns exactly 1.
        holder.getLock().setVisibility(doc.getLocked() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The checkbox is flipped first, and its new state decides whether the ID is added
                // or removed. An unticked row becomes ticked and its ID is added. The row is not
                // rebound.
                if (DocListAdapter.this.isSelectMode()) {
                    holder.getCheckBox().setChecked(!holder.getCheckBox().isChecked());
                    if (holder.getCheckBox().isChecked()) {
                        DocListAdapter.this.selectedIds.add(Integer.valueOf(doc.getId()));
                    } else {
                        DocListAdapter.this.selectedIds.remove(Integer.valueOf(doc.getId()));
                    }
                } else {
                    DocClickListener docClickListener = DocListAdapter.this.getClickListener();
                    if (docClickListener != null) {
                        // The document is looked up by the holder's current position at click
                        // time, not by the position at bind time.
                        docClickListener.onDocClick(DocListAdapter.this.documents.get(holder.getAdapterPosition()));
                    }
                }
            }
        });
    }


    @Override
    public DocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc, parent, false);
        return new DocViewHolder(itemView);
    }


    public DocListAdapter(List<Doc> beanList) {
        super();
        this.documents = beanList;
        this.selectedIds = new ArrayList<>();
    }


    // 交换文档
    public final void moveItem(int from, int to) {
        // This swaps two entries. The swap and the move notification only agree when from and to
        // are adjacent.
        Collections.swap(this.documents, from, to);
        notifyItemMoved(from, to);
    }


    // 更新文档
    public final void updateDocuments(final List<Integer> removedDocIds, List<Doc> updatedDocs) {
        // Removes every document whose ID is in removedDocIds. Each remaining document whose ID
        // appears in updatedDocs is then replaced in place. Updated documents with no match in the
        // list are not added.
        CollectionsKt.removeAll(this.documents, doc -> removedDocIds.contains(doc.getId()));
        notifyDataSetChanged();
        Collection<Pair<Integer, Doc>> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(updatedDocs, 10));
        for (Doc updatedDoc : updatedDocs) {
            pairs.add(TuplesKt.to(updatedDoc.getId(), updatedDoc));
        }
        // If updatedDocs holds duplicate IDs, the later document wins, because toMap keeps the
        // last pair for each key.
        Map<Integer, Doc> modelMap = MapsKt.toMap(pairs);
        for (int i = 0; i < this.documents.size(); i++) {
            Doc doc = this.documents.get(i);
            if (modelMap.containsKey(doc.getId())) {
                Doc replacement = modelMap.get(doc.getId());
                Objects.requireNonNull(replacement);
                this.documents.set(i, replacement);
            }
        }
    }

    // 全选
    public final void selectAll() {
        // The selection is cleared first, so it ends up with exactly one entry per listed
        // document.
        this.selectedIds.clear();
        Iterator<Doc> it = this.documents.iterator();
        while (it.hasNext()) {
            this.selectedIds.add(it.next().getId());
        }
        notifyItemRangeChanged(0, this.documents.size(), "select_mode_changed");
    }

    // 清除选择
    public final void clearSelection() {
        this.selectedIds.clear();
        notifyItemRangeChanged(0, this.documents.size(), "select_mode_changed");
    }
}
