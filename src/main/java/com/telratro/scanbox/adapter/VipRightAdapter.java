/*
 * Shows a fixed list of membership features, each an icon resource and a title, and reports taps
 * on a feature to one registered listener. The constructor fills the feature list once with twelve
 * entries. Each row binds by index through getFeature and loads its icon with Glide. When the
 * row's root view is clicked, the bound feature object is handed to OnItemClickListener.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class VipRightAdapter extends RecyclerView.Adapter<VipRightAdapter.VipRightViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(GuideVipRight feature);
    }

    private final Context context;
    /**
     * Filled only in the constructor, and nothing here adds or removes entries later, so
     * getItemCount always returns 12.
     */
    private final List<GuideVipRight> features;
    private OnItemClickListener listener;

    public VipRightAdapter(Context context) {
        this.context = context;
        features = new ArrayList<>();
        // The order of these adds is the display order: position 0 is the first entry and position
        // 11 the last.
        features.add(new GuideVipRight(R.drawable.ic_camera, "万能识图"));
        features.add(new GuideVipRight(R.drawable.ic_grid, "表格识别"));
        features.add(new GuideVipRight(R.drawable.ic_idcard, "卡证识别"));
        features.add(new GuideVipRight(R.drawable.ic_invoice, "发票管理"));
        features.add(new GuideVipRight(R.drawable.ic_translate, "拍照翻译"));
        features.add(new GuideVipRight(R.drawable.ic_stamp, "电子签章"));
        features.add(new GuideVipRight(R.drawable.ic_watermark, "安全水印"));
        features.add(new GuideVipRight(R.drawable.ic_scan, "高清扫描"));
        features.add(new GuideVipRight(R.drawable.ic_storage, "私密存储"));
        features.add(new GuideVipRight(R.drawable.ic_edit, "智能编辑"));
        features.add(new GuideVipRight(R.drawable.ic_vip_noad, "免除广告"));
        features.add(new GuideVipRight(R.drawable.ic_lock, "数据防护"));
    }

    @Override
    public VipRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_vip_right, parent, false);
        View root = view.findViewById(R.id.root);
        ImageView ivImage = view.findViewById(R.id.iv_image);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        return new VipRightViewHolder(view, root, ivImage, tvTitle);
    }

    @Override
    public void onBindViewHolder(VipRightViewHolder viewHolder, int position) {
        final GuideVipRight feature = getFeature(position);
        // Glide loads the drawable resource id into the image view using the adapter's context,
        // not the view's.
        Glide.with(context).load(feature.getImageRes()).into(viewHolder.getIvImage());
        viewHolder.getTvTitle().setText(feature.getTitle());
        // The click handler captures the feature object from this bind, so the listener receives
        // the item this row showed when it was bound.
        viewHolder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(feature);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, which stays fixed here because the list never changes
        // after construction.
        return position;
    }

    /**
     * Returns null instead of throwing for a position below 0 or at or past the list size, for
     * example -1 or 12.
     */
    public GuideVipRight getFeature(int position) {
        if (position < 0 || position >= features.size()) {
            return null;
        }

        return features.get(position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's root, image and title views, looked up once in onCreateViewHolder and passed
     * in.
     */
    public static final class VipRightViewHolder extends RecyclerView.ViewHolder {
        public VipRightViewHolder(View itemView, View root, ImageView ivImage, TextView tvTitle) {
            super(itemView);
            this.itemView = itemView;
            this.root = root;
            this.ivImage = ivImage;
            this.tvTitle = tvTitle;
        }

        private final View itemView;
        private final View root;
        private final ImageView ivImage;
        private final TextView tvTitle;

        public ImageView getIvImage() {
            return ivImage;
        }

        public View getRoot() {
            return root;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        /**
         * Compares the four held views with Objects.equals, so two holders are equal only when
         * they wrap equal view objects.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof VipRightViewHolder)) {
                return false;
            }
            VipRightViewHolder other = (VipRightViewHolder) o;
            return Objects.equals(itemView, other.itemView) && Objects.equals(root, other.root)
                    && Objects.equals(ivImage, other.ivImage) && Objects.equals(tvTitle, other.tvTitle);
        }

        @Override
        public int hashCode() {
            // Folds the four hashes in field order with multiplier 31, each null field adding 0.
            int result = Objects.hashCode(itemView);
            result = result * 31 + Objects.hashCode(root);
            result = result * 31 + Objects.hashCode(ivImage);
            result = result * 31 + Objects.hashCode(tvTitle);
            return result;
        }

        @Override
        public String toString() {
            // Joins each held view's own toString output into one line.
            return "ViewHolder(itemView=" + itemView + ", root=" + root + ", ivImage=" + ivImage + ", tvTitle=" + tvTitle + ")";
        }
    }






}
