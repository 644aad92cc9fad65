/*
 * Shows Remark entries as a timeline. Each row shows the remark text, its creation time formatted
 * with the shared DateFormats date-time format, a timeline marker in colorPrimary and a delete
 * icon. The adapter owns its list; setRemarks, addRemark and removeRemark each change it and
 * rebind every row. A delete click only hands the remark to the listener, and the row disappears
 * only when the caller then calls removeRemark. The first row never shows its delete icon.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.telratro.scanbox.layer.data.db.entity.Remark;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RemarkAdapter extends RecyclerView.Adapter<RemarkAdapter.RemarkViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter and filled only by copying, so callers change it through the three list
     * methods.
     */
    private final List<Remark> remarks;
    private OnRemarkDeleteListener listener;

    public RemarkAdapter(Context context) {
        this.context = context;
        this.remarks = new ArrayList<>();
    }

    @Override
    public RemarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_remark, parent, false);
        return new RemarkViewHolder(
                view,
                view.findViewById(R.id.root),
                view.findViewById(R.id.timeline),
                view.findViewById(R.id.tv_create_time),
                view.findViewById(R.id.tv_text),
                view.findViewById(R.id.iv_delete)
        );
    }

    @Override
    public void onBindViewHolder(RemarkViewHolder viewHolder, int position) {
        Remark remark = remarks.get(position);
        viewHolder.getTextView().setText(remark.getText());
        //timeline
        viewHolder.getTimelineView().initLine(0);
        viewHolder.getTimelineView().setMarkerColor(
                context.getResources().getColor(R.color.colorPrimary));
        //date
        // Uses a formatter shared through a static field, so this is only suitable on one thread,
        // such as the main thread.
        viewHolder.getCreateTimeView().setText(DateFormats.getDateTimeFormat().format(remark.getCreateTime()));
        //删除
        if (position != 0) {
            viewHolder.getDeleteView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getDeleteView().setVisibility(View.INVISIBLE);
        }
        // Passes the remark captured at bind time. Removal is left to the listener, typically
        // through removeRemark.
        viewHolder.getDeleteView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(remark);
            }
        });
    }

    @Override
    public int getItemCount() {
        return remarks.size();
    }

    /**
     * Ids are plain positions, so they do not stay with a remark after removals shift the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents with a copy of lst's elements; later changes to lst do not reach the
     * adapter.
     */
    public void setRemarks(List<Remark> lst) {
        remarks.clear();
        remarks.addAll(lst);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and rebinds everything, so the new remark becomes the last timeline
     * entry.
     */
    public void addRemark(Remark remark) {
        remarks.add(remark);
        notifyDataSetChanged();
    }

    /**
     * Matches by id compared with ==, not by object, and removes every entry whose id matches; a
     * remark with no match leaves the list unchanged.
     */
    public void removeRemark(Remark remark) {
        remarks.removeIf(r -> r.getId() == remark.getId());
        notifyDataSetChanged();
    }

    public void setListener(OnRemarkDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnRemarkDeleteListener {
        void onDelete(Remark remark);
    }

    public static final class RemarkViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final View rootView;
        private final TimelineView timelineView;
        private final TextView createTimeView;
        private final TextView textView;
        private final ImageView deleteView;

        public RemarkViewHolder(View itemView,
                                View root,
                                TimelineView timeline,
                                TextView tvCreateTime,
                                TextView tvText,
                                ImageView ivDelete) {
            super(itemView);
            this.itemView = itemView;
            this.rootView = root;
            this.timelineView = timeline;
            this.createTimeView = tvCreateTime;
            this.textView = tvText;
            this.deleteView = ivDelete;
        }

        public ImageView getDeleteView() {
            return deleteView;
        }

        public TimelineView getTimelineView() {
            return timelineView;
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * Two holders are equal when all six held views match by Objects.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RemarkViewHolder)) {
                return false;
            }
            RemarkViewHolder that = (RemarkViewHolder) o;
            return Objects.equals(itemView, that.itemView)
                    && Objects.equals(rootView, that.rootView)
                    && Objects.equals(timelineView, that.timelineView)
                    && Objects.equals(createTimeView, that.createTimeView)
                    && Objects.equals(textView, that.textView)
                    && Objects.equals(deleteView, that.deleteView);
        }

        /**
         * Folds the six view hashes with the 31 multiplier, using 0 for a null view, matching
         * equals.
         */
        @Override
        public int hashCode() {
            int result = itemView != null ? itemView.hashCode() : 0;
            result = 31 * result + (rootView != null ? rootView.hashCode() : 0);
            result = 31 * result + (timelineView != null ? timelineView.hashCode() : 0);
            result = 31 * result + (createTimeView != null ? createTimeView.hashCode() : 0);
            result = 31 * result + (textView != null ? textView.hashCode() : 0);
            result = 31 * result + (deleteView != null ? deleteView.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ViewHolder(itemView=" + itemView + ", root=" + rootView + ", timeline=" + timelineView
                    + ", tvCreateTime=" + createTimeView + ", tvText=" + textView + ", ivDelete=" + deleteView + ")";
        }
    }
}
