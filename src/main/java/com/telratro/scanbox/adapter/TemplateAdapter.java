/*
 * Shows a fixed array of ScanTemplate items as rows with an icon and a label, with at most one row
 * highlighted as selected. The selection is an index, -1 for none, set either by tapping a row or
 * by selectTemplate. Both paths call notifyDataSetChanged, so every row rebinds and only the
 * matching index gets the selected background. A tap also reports its position to the registered
 * OnTemplateClickListener after the highlight is updated.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;
import com.telratro.scanbox.model.ScanTemplate;

import java.util.Arrays;
import java.util.Objects;

public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    public interface OnTemplateClickListener {
        public void onTemplateClick(int position);
    }

    private final Context context;
    private ScanTemplate[] templates;
    /**
     * Index into templates of the highlighted row. The value -1 means none is selected, since it
     * matches no position.
     */
    private int selectedPosition;
    private OnTemplateClickListener listener;

    public TemplateAdapter(Context context, ScanTemplate[] templates) {
        this.context = context;
        this.templates = templates;
        this.selectedPosition = -1;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false);
        View root = view.findViewById(R.id.root);
        ImageView ivThumbnail = view.findViewById(R.id.iv_thumbnail);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        return new TemplateViewHolder(view, root, ivThumbnail, tvTitle);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder viewHolder, final int position) {
        viewHolder.getThumbnail().setImageResource(templates[position].getIconRes());
        viewHolder.getTitle().setText(templates[position].getLabel());

        viewHolder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound. It is stored before the
                // full redraw so the rebinding rows see the new selection.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTemplateClick(position);
                }
            }
        });

        // Every bind sets one of the two backgrounds, so a recycled row that was selected before
        // is reset to the plain shape.
        viewHolder.getRoot().setBackground(
                ResourcesCompat.getDrawable(context.getResources(),
                        position == selectedPosition
                                ? R.drawable.shape_scan_type_selected
                                : R.drawable.shape_scan_type,
                        null));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return this.templates.length;
    }

    public void setClickListener(OnTemplateClickListener clickedListener) {
        this.listener = clickedListener;
    }

    /**
     * There is no bounds check: a position outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ScanTemplate getTemplate(int position) {
        return templates[position];
    }

    public void selectTemplate(ScanTemplate pdfCustomTemplate) {
        // indexOf compares with equals and returns the first match, or -1 when the template is not
        // in the array, which leaves no row highlighted.
        selectedPosition = Arrays.asList(templates).indexOf(pdfCustomTemplate);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TemplateViewHolder(View itemView, View root, ImageView ivThumbnail, TextView tvTitle) {
            super(itemView);
            this.itemView = itemView;
            this.root = root;
            this.ivThumbnail = ivThumbnail;
            this.tvTitle = tvTitle;
        }

        private final ImageView ivThumbnail;
        private final View root;
        private final TextView tvTitle;
        /**
         * Holds the same view that was passed to super.
         */
        private final View itemView;

        public ImageView getThumbnail() {
            return ivThumbnail;
        }

        public View getRoot() {
            return root;
        }

        public TextView getTitle() {
            return tvTitle;
        }

        /**
         * Two holders are equal when they hold the same four views, compared with Objects.equals
         * so that two null fields count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TemplateViewHolder)) {
                return false;
            }
            TemplateViewHolder other = (TemplateViewHolder) o;
            return Objects.equals(itemView, other.itemView) && Objects.equals(root, other.root)
                    && Objects.equals(ivThumbnail, other.ivThumbnail) && Objects.equals(tvTitle, other.tvTitle);
        }

        @Override
        public int hashCode() {
            // Combines the four view hashes in field order with multiplier 31: ((h(itemView)*31 +
            // h(root))*31 + h(ivThumbnail))*31 + h(tvTitle), where a null field contributes 0.
            int result = Objects.hashCode(itemView);
            result = result * 31 + Objects.hashCode(root);
            result = result * 31 + Objects.hashCode(ivThumbnail);
            result = result * 31 + Objects.hashCode(tvTitle);
            return result;
        }

        @Override
        public String toString() {
            return "ViewHolder(itemView=" + itemView + ", root=" + root + ", ivThumbnail=" + ivThumbnail + ", tvTitle=" + tvTitle + ")";
        }
    }
}
