/*
 * Holds an item row's root, thumbnail and check box. They are found by id once, when the holder is
 * created, so later binds reuse them.
 */
package com.telratro.scanbox.activity.pdf.section;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {

    final View root;
    final ImageView imageView;
    final CheckBox checkBox;

    ItemViewHolder(@NonNull View view) {
        super(view);
        this.root = view;
        this.imageView = root.findViewById(R.id.imgItem);
        this.checkBox = root.findViewById(R.id.cbItem);
    }
}
