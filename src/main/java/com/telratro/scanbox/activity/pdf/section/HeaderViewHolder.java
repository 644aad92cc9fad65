/*
 * Holds a header row's root view plus its title, count and arrow views. They are found by id once,
 * so each bind reuses them.
 */
package com.telratro.scanbox.activity.pdf.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    final View root;
    final TextView titleView;
    final TextView sizeView;
    final ImageView arrowView;

    HeaderViewHolder(@NonNull View view) {
        super(view);
        this.root = view;
        this.titleView = root.findViewById(R.id.tvTitle);
        this.sizeView = root.findViewById(R.id.tvSize);
        this.arrowView = root.findViewById(R.id.imgArrow);
    }
}
