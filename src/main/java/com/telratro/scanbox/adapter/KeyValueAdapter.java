/*
 * Shows OcrKeyValue rows as a label and an EditText value, and edits those same objects in place.
 * getData returns the adapter's own list, so the caller sees typed changes without copying them.
 * One edit-mode flag covers all rows, and changing it rebinds every row.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.lib.ocr.OcrKeyValue;
import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a key-value OCR result: the label and its value. In edit mode the values can be typed
 * over; each change is written back into its OcrKeyValue, which getData hands to the save.
 */
public final class KeyValueAdapter extends RecyclerView.Adapter<KeyValueAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setKeyValues copies entries into it, and getData hands out this same
     * list.
     */
    private final List<OcrKeyValue> keyValues;
    private boolean editMode = false;

    /**
     * The context is not kept.
     */
    public KeyValueAdapter(@NonNull Context context) {
        this.keyValues = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_key_value, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Each holder gets one watcher, added once when it is created; it writes to whichever row
        // the holder is bound to at that moment.
        holder.value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typing in edit mode changes the row; binding sets the text with it off.
                if (editMode && holder.keyValue != null) {
                    holder.keyValue.setValue(s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Cleared before setText, so the watcher cannot write the new row's text into the previous
        // row's object, even in edit mode.
        holder.keyValue = null;
        OcrKeyValue keyValue = keyValues.get(position);
        holder.label.setText(keyValue.getLabel());
        holder.value.setText(keyValue.getValue());
        // A field that cannot take focus cannot be typed into, so values are read-only outside
        // edit mode.
        holder.value.setFocusableInTouchMode(editMode);
        holder.value.setFocusable(editMode);
        holder.keyValue = keyValue;
    }

    @Override
    public int getItemCount() {
        return keyValues.size();
    }

    public void setKeyValues(@NonNull List<OcrKeyValue> values) {
        keyValues.clear();
        keyValues.addAll(values);
        // Only the entries are copied, so later changes to the caller's list do not show here.
        notifyDataSetChanged();
    }

    @NonNull
    public List<OcrKeyValue> getData() {
        return keyValues;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final EditText value;
        OcrKeyValue keyValue;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            value = itemView.findViewById(R.id.et_value);
        }
    }
}
