/*
 * Shows a list of color swatches and tracks which one is chosen. Each bound swatch is tinted with
 * its color, and only the row at selectedIndex also gets that color as its background; the others
 * stay transparent. A tap, setSelectedIndex or selectColor updates the index and redraws every
 * row. Taps also report the color to the listener if one is set.
 */
package com.telratro.scanbox.activity.picture.doodle.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    private List<Integer> colors;
    private LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is highlighted until a selection is made.
     */
    private int selectedIndex = -1;
    private ColorSelectListener listener;

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    public ColorPickerAdapter(@NonNull Context context) {
        // Delegates with the twelve default colors.
        this(context, defaultColors(context));
        inflater = LayoutInflater.from(context);
    }

    public ColorPickerAdapter(@NonNull Context context, @NonNull List<Integer> colors) {
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    /**
     * Resolves twelve color resources against the given context in a fixed order. That order
     * defines the indexes used by selectedIndex and selectColor.
     */
    public static List<Integer> defaultColors(Context context) {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.black));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.white));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        return colorList;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        holder.colorView.setBackgroundTintList(ColorStateList.valueOf(colors.get(position)));
        // Every row is rebound on each selection change, so this transparent background is what
        // clears the previous highlight.
        holder.root.setBackgroundColor(position == selectedIndex ? colors.get(position) : 0x00000000);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                selectedIndex = position;
                notifyDataSetChanged();

                // if listener is not null
                if (listener != null)
                    listener.onColorSelected(colors.get(position));
            }
        });
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.color_picker_item_list, parent, false);

        return new ColorViewHolder(v);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Colors are matched by exact int value. A color not in the list selects index 0 instead, and
     * on an empty list index 0 matches no row, so nothing is highlighted.
     */
    public void selectColor(int color) {
        for (int i = 0; i < colors.size(); i++) {
            if (color == colors.get(i)) {
                setSelectedIndex(i);
                return;
            }
        }
        setSelectedIndex(0);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        View root;
        View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            colorView = itemView.findViewById(R.id.color_picker_view);
        }
    }

    /**
     * Set Color selection listener
     */
    public void setColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }
}
