/*
 * Shows user evaluations. Each row has a title, time, description, name and star rating. The list
 * starts empty. setEvaluations swaps in the given list and rebinds every row.
 */
package com.telratro.scanbox.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.lib.net.Evaluation;
import com.szxsx.aiscaner.R;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public final class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationViewHolder> {

    /**
     * Starts as an empty list, so getItemCount works before any data is set.
     */
    private List<Evaluation> evaluations = new ArrayList<>();

    /**
     * An inner class, so each holder keeps a reference to its adapter. The five child views are
     * looked up once, when the holder is created.
     */
    public final class EvaluationViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView nameText;
        public final TextView timeText;
        public final TextView descriptionText;
        public final TextView titleText;
        public final ScaleRatingBar ratingBar;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.descriptionText = itemView.findViewById(R.id.tv_description);
            this.titleText = itemView.findViewById(R.id.tv_title);
            this.ratingBar = itemView.findViewById(R.id.rating);
        }
    }


    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, int position) {
        Evaluation evaluation = evaluations.get(position);
        holder.titleText.setText(evaluation.getTitle());
        // The rating time is shown exactly as the evaluation provides it, with no date formatting.
        holder.timeText.setText(evaluation.getRatingTime());
        holder.descriptionText.setText(evaluation.getDescription());
        holder.nameText.setText(evaluation.getName());
        holder.ratingBar.setRating(evaluation.getRating());
    }

    @Override
    public EvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_rating, parent, false);
        return new EvaluationViewHolder(view);
    }

    /**
     * Keeps the caller's list itself. Later changes to that list appear only after another notify.
     */
    public void setEvaluations(List<Evaluation> evaluations) {
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.evaluations.size();
    }
}
