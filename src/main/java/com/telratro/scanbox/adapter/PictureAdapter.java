/*
 * Shows Picture entries in a RecyclerView, each row with a Glide thumbnail, a zero-padded page
 * label, a scan-type badge and a selection checkbox. All binding runs in the payload overload. A
 * full bind (empty payloads) also loads the thumbnail, while the "select_mode_changed" payload
 * sent by the selection methods refreshes the label, badge and checkbox without touching the
 * image. Selection is kept as picture ids in selectedIds, so it follows a picture when it moves or
 * is replaced by updatePictures. A row click toggles the selection in select mode and otherwise
 * goes to the listener.
 */
package com.telratro.scanbox.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    /**
     * This is the caller's list, stored without copying, so movePicture and updatePictures change
     * the caller's list as well.
     */
    private final List<Picture> pictures;
    /**
     * Ids of the checked pictures, in the order they were checked; getSelectedPictures still
     * returns them in display order.
     */
    private final List<Integer> selectedIds;
    private OnPictureClickListener listener;
    private boolean selectMode;

    public PictureAdapter(List<Picture> beanList) {
        this.pictures = beanList;
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picture, parent, false);
        return new PictureViewHolder(view);
    }

    /**
     * Left empty because the payload overload below does all the binding; its super call reaches
     * this method and does nothing.
     */
    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        // ignore
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int pos, List<Object> payloads) {
        super.onBindViewHolder(holder, pos, payloads);
        Picture picture = pictures.get(pos);
        // Empty payloads mean a full bind. With disk and memory caches both off, each load reads
        // the file at the path again instead of reusing an earlier image.
        if (payloads.isEmpty()) {
            //加载缩略图
            Glide.with(holder.getThumbnailView()).load(picture.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.getThumbnailView());
        }
        //编号
        String index;
        if (TextUtils.isEmpty(picture.getTitle())) {
            // The label is the zero-padded page number (position + 1), not the id; for example
            // position 3 shows "04", or "04:Title" when a title is set.
            index = String.format("%02d", pos + 1);
        } else {
            index = String.format("%02d:%s", pos + 1, picture.getTitle());
        }
        holder.getIndexView().setText(index);
        //扫描类型
        EScanPictureType scanPictureType = findPictureType(picture);
        // A known type shows its description, on colorPrimary once an OCR result exists and on the
        // unknown-type colour while the result is null.
        if (scanPictureType != null) {
            holder.getScanTypeView().setText(scanPictureType.getDescription());
            holder.getScanTypeView().setBackgroundColor(picture.getOcrResult() == null ?
                    holder.getScanTypeView().getResources().getColor(R.color.colorUnknownTypeBg) :
                    holder.getScanTypeView().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.getScanTypeView().setText("未知类型");
            holder.getScanTypeView().setBackgroundColor(
                    holder.getScanTypeView().getResources().getColor(R.color.colorUnknownTypeBg));
        }
        //是否被选中
        holder.getCheckBox().setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Set on every bind because rows are reused; a recycled row would otherwise keep the
        // previous picture's check state.
        holder.getCheckBox().setChecked(selectedIds.contains(picture.getId()));
        //点击监听
        holder.itemView.setOnClickListener(v -> {
            if (selectMode) {
                holder.getCheckBox().setChecked(!holder.getCheckBox().isChecked());
                if (holder.getCheckBox().isChecked()) {
                    selectedIds.add(picture.getId());
                } else {
                    // The cast makes this List.remove(Object), which removes the id value and not
                    // the element at that index.
                    selectedIds.remove((Integer) picture.getId());
                }
            } else if (listener != null) {
                // Looks up by the holder's current position, not pos, so the listener gets the
                // picture now shown in the row even after moves.
                listener.onPictureClick(pictures.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Ids are plain positions, so an id does not stay with a picture when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the two entries and reports a move. The two descriptions agree when the positions are
     * adjacent, for example 2 and 3.
     */
    public void movePicture(int fromPosition, int toPosition) {
        Collections.swap(pictures, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Drops pictures whose id is in removedPictureIds, then swaps in updated objects by id. For
     * duplicate ids the later one wins, and updated pictures not already in the list are not
     * added. Example: list [1,2,3], removed [2], updated [3a,3b] gives [1,3b].
     */
    public void updatePictures(List<Integer> removedPictureIds, List<Picture> updatedPictures) {
        pictures.removeIf(picture -> removedPictureIds.contains(picture.getId()));//移除删除
        notifyDataSetChanged();
        Map<Integer, Picture> modifiedMap = updatedPictures.stream()
                .collect(Collectors.toMap(Picture::getId, picture -> picture, (first, second) -> second));
        for (int i = 0, size = pictures.size(); i < size; i++) {
            Picture p = pictures.get(i);
            if (modifiedMap.containsKey(p.getId())) {
                pictures.set(i, modifiedMap.get(p.getId()));//替换修改
            }
        }
    }

    /**
     * Linear search over all enum values for one whose value equals the picture's ocrType; null
     * means no match and shows the unknown-type badge.
     */
    private EScanPictureType findPictureType(Picture picture) {
        for (EScanPictureType scanPictureType : EScanPictureType.values()) {
            if (scanPictureType.getValue() == picture.getOcrType()) {
                return scanPictureType;
            }
        }
        return null;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Entering select mode starts with an empty selection. Leaving it keeps selectedIds but hides
     * the checkboxes. The payload avoids reloading every thumbnail.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedIds.clear();
        }
        notifyItemRangeChanged(0, pictures.size(), "select_mode_changed");
    }

    /**
     * Rebuilds the selection from scratch, so each picture's id appears once.
     */
    public void selectAll() {
        selectedIds.clear();
        pictures.forEach(picture -> selectedIds.add(picture.getId()));
        notifyItemRangeChanged(0, pictures.size(), "select_mode_changed");
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyItemRangeChanged(0, pictures.size(), "select_mode_changed");
    }

    public List<Picture> getSelectedPictures() {
        return pictures.stream()
                .filter(picture -> selectedIds.contains(picture.getId()))
                .collect(Collectors.toList());
    }

    public OnPictureClickListener getListener() {
        return listener;
    }

    public void setListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    public interface OnPictureClickListener {
        void onPictureClick(Picture picture);
    }

    /**
     * Looks up its four child views once, at creation, so binding does no view searches.
     */
    public static final class PictureViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnailView;
        private final TextView indexView;
        private final TextView scanTypeView;
        private final AppCompatCheckBox checkBox;

        public PictureViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            indexView = itemView.findViewById(R.id.tv_index);
            scanTypeView = itemView.findViewById(R.id.tv_scan_type);
            checkBox = itemView.findViewById(R.id.cb_checked);
        }

        public AppCompatCheckBox getCheckBox() {
            return checkBox;
        }

        public ImageView getThumbnailView() {
            return thumbnailView;
        }

        public TextView getIndexView() {
            return indexView;
        }

        public TextView getScanTypeView() {
            return scanTypeView;
        }
    }
}
