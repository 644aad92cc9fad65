/*
 * Shows scan-picture categories as a list of titles. Each batch added is wrapped in a null
 * placeholder at each end. One selected position is tracked and drawn in the primary color, and
 * every other title uses the subtitle color. A tap on a row reports its position to the click
 * listener. selectCategory stores the position, tells the selected listener and rebinds every row,
 * so the highlight follows the selection.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.lib.ocr.EScanPictureCategory;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;


    /**
     * Keeps the inflated item, its clickable root and its title, so binding does no view lookups.
     */
    public final static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final View root;
        private final TextView tvTitle;


        public CategoryViewHolder(View itemView, View root, TextView tvTitle) {
            super(itemView);
            this.itemView = itemView;
            this.root = root;
            this.tvTitle = tvTitle;
        }


        public final TextView getTitle() {
            return this.tvTitle;
        }


        public final View getRoot(){
            return this.root;
        }


        /**
         * Two holders are equal when all three views are equal; hashCode below combines the same
         * three fields with a factor of 31, so the two stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CategoryViewHolder) {
                    CategoryViewHolder other = (CategoryViewHolder) o;
                    if (Objects.equals(itemView, other.itemView) && Objects.equals(root, other.root) && Objects.equals(tvTitle, other.tvTitle)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            int result = (itemView != null ? itemView.hashCode() : 0) * 31;
            result = (result + (root != null ? root.hashCode() : 0)) * 31;
            return result + (tvTitle != null ? tvTitle.hashCode() : 0);
        }


        @Override
        public String toString() {
            return "ViewHolder(itemView=" + itemView + ", root=" + root + ", tvTitle=" + tvTitle + ")";
        }
    }


    private final List<EScanPictureCategory> categories;
    private CategoryClickListener listener;
    private CategorySelectedListener selectedListener;
    /**
     * Starts at -1, which matches no position, so no title is highlighted until selectCategory is
     * called.
     */
    private int selectedPosition;


    /**
     * IDs are positions, so an ID belongs to a slot rather than to a category.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }


    // 设置单击事件监听
    public final void setOnCategoryClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }


    // 设置选中事件监听
    public final void setOnCategorySelectedListener(CategorySelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }


    public interface CategorySelectedListener {
        // 选中分类
        void onCategorySelected(int position);
    }


    public interface CategoryClickListener {
        // 点击分类
        void onCategoryClick(int position);
    }


    /**
     * Does nothing on an empty list. Otherwise the position is stored as given, without a range
     * check, and the listener is called before the rebind.
     */
    public final void selectCategory(int position) {
        if(categories.size() == 0){
            return;
        }
        this.selectedPosition = position;
        if (selectedListener != null) {
            selectedListener.onCategorySelected(position);
        }
        // A full rebind repaints both the old and the new selected row.
        notifyDataSetChanged();
    }


    /**
     * Returns null at placeholder positions.
     */
    public final EScanPictureCategory getCategory(int position) {
        return this.categories.get(position);
    }


    public CategoryAdapter(Context context) {
        super();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.categories = new ArrayList<EScanPictureCategory>();
        this.selectedPosition = -1;
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int position) {
        EScanPictureCategory item = categories.get(position);
        // Placeholder rows get an empty title and lose any click listener left over from a
        // recycled view.
        if (item == null) {
            viewHolder.getTitle().setText("");
            viewHolder.root.setOnClickListener(null);
        }
        else {
            viewHolder.getTitle().setText(item.getDescription());
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The position is the one captured at bind time.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (CategoryAdapter.this.listener != null) {
                        listener.onCategoryClick(position);
                    }
                }
            });
            viewHolder.getTitle().setTextColor(position == selectedPosition ? context.getResources().getColor(R.color.colorPrimary) : context.getResources().getColor(R.color.colorSubTitle));
        }
    }


    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        View root = itemView.findViewById(R.id.root);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        return new CategoryViewHolder(itemView, root, tvTitle);
    }


    // 添加分类
    public final void addCategories(List<? extends EScanPictureCategory> categoryList) {
        // Each call adds the list between two nulls. Adding [A, B] to an empty adapter gives
        // [null, A, B, null], so A sits at position 1. A second call adds two more nulls around
        // its own batch.
        categories.add(null);
        categories.addAll(categoryList);
        categories.add(null);
        notifyDataSetChanged();
    }
}
