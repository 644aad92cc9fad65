/*
 * RecyclerView adapter that shows signatures and seals as rows with a thumbnail, a title, a type
 * badge and an optional checkbox. In select mode, taps toggle a set of signature ids and
 * getSelectedBeans returns the matching items. Outside select mode, taps go to a
 * SignatureClickListener. Selection changes notify with a payload, so binding updates the checkbox
 * and text without reloading the thumbnail.
 */
package com.telratro.scanbox.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;
import com.telratro.scanbox.account.SealType;
import com.telratro.scanbox.layer.data.db.entity.Signature;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public final class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.SignatureViewHolder> {

    /**
     * Held as passed in, not copied, so the caller's list is the data the rows show.
     */
    @NonNull
    private final List<Signature> beans;
    private SignatureClickListener listener;
    private boolean selectMode;
    /**
     * Holds Signature ids, not row positions.
     */
    private List<Integer> selectedIds;

    public SignatureAdapter(@NonNull List<Signature> beanList) {
        this.beans = beanList;
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Left empty: all binding happens in the payload overload below, which RecyclerView calls and
     * whose super call lands here.
     */
    @Override
    public void onBindViewHolder(@NonNull SignatureViewHolder viewHolder, int position) {

    }

    @NonNull
    @Override
    public SignatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_signature, parent, false);
        return new SignatureViewHolder(view);
    }

    public void setListener(SignatureClickListener listener) {
        this.listener = listener;
    }

    public SignatureClickListener getListener() {
        return listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Entering select mode starts from an empty selection; leaving it keeps the ids, which
     * getSelectedBeans still reports.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            this.selectedIds.clear();
        }
        // The payload makes the three-argument bind skip the thumbnail reload and refresh only the
        // text, colors and checkboxes.
        notifyItemRangeChanged(0, beans.size(), "select_mode_changed");
    }

    /**
     * Selects every item by id, replacing any earlier selection.
     */
    public void selectAll() {
        selectedIds.clear();
        for (Signature bean : beans) {
            selectedIds.add(bean.getId());
        }
        notifyItemRangeChanged(0, beans.size(), "select_mode_changed");
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyItemRangeChanged(0, beans.size(), "select_mode_changed");
    }

    /**
     * The result follows list order, not the order in which items were ticked.
     */
    public List<Signature> getSelectedBeans() {
        List<Signature> selected = new ArrayList<>();
        for (Signature element : beans) {
            if (selectedIds.contains(element.getId())) {
                selected.add(element);
            }
        }
        return selected;
    }

    @Override
    public void onBindViewHolder(@NonNull SignatureViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        Signature bean = beans.get(position);

        // A full bind with no payload reloads the thumbnail from bean.getPath() with Glide caching
        // turned off.
        if (payloads.isEmpty()) {
            Glide.with(holder.getThumbnail())
                    .load(bean.getPath())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.getThumbnail());
        }

        holder.getTitleView().setText(
                TextUtils.isEmpty(bean.getTitle()) ? "未命名" : bean.getTitle());

        // fromCode may yield null; the badge text is then cleared and no color or tint is applied.
        SealType sealType = SealType.fromCode(bean.getType());
        holder.getTypeView().setText(sealType != null ? sealType.getLabel() : null);

        if (sealType != null) {
            // Each known type paints the badge background and tints the thumbnail with the same
            // color: black, blue or red.
            switch (sealType) {
                case signature:
                    holder.getTypeView().setBackgroundColor(Color.BLACK);
                    holder.getThumbnail().setColorFilter(Color.BLACK);
                    break;
                case seal_blue:
                    holder.getTypeView().setBackgroundColor(Color.BLUE);
                    holder.getThumbnail().setColorFilter(Color.BLUE);
                    break;
                case seal_red:
                    holder.getTypeView().setBackgroundColor(Color.RED);
                    holder.getThumbnail().setColorFilter(Color.RED);
                    break;
            }
        }

        holder.getCheckBox().setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.getCheckBox().setChecked(selectedIds.contains(bean.getId()));

        // In select mode a tap toggles the checkbox and the id set. Outside it, the listener gets
        // the item at the row's current position.
        holder.itemView.setOnClickListener(v -> {
            if (selectMode) {
                holder.getCheckBox().setChecked(!holder.getCheckBox().isChecked());
                if (holder.getCheckBox().isChecked()) {
                    selectedIds.add(bean.getId());
                } else {
                    // The cast makes this call List.remove(Object); without it, an id such as 3
                    // would be read as index 3 and remove whatever item sits there.
                    selectedIds.remove((Integer)bean.getId());
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(beans.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    public interface SignatureClickListener {
        void onItemClick(Signature bean);
    }

    /**
     * Looks up the four child views once when the holder is created; the getters return them for
     * binding.
     */
    public static final class SignatureViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final TextView titleView;
        private final TextView typeView;
        private final AppCompatCheckBox checkBox;

        public SignatureViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            titleView = itemView.findViewById(R.id.tv_title);
            typeView = itemView.findViewById(R.id.tv_type);
            checkBox = itemView.findViewById(R.id.cb_checked);
        }

        public AppCompatCheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }
    }
}
