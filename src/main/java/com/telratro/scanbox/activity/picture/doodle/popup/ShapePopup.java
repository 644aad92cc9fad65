package com.telratro.scanbox.activity.picture.doodle.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.szxsx.aiscaner.R;

import f.b.a.l_2;
import g.l.a.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Popup with one button per shape; a tap highlights that shape, tells the listener and closes the
 * popup.
 */
public class ShapePopup extends a implements View.OnClickListener {

    /**
     * Maps each shape to its button id; only shapes listed here can be shown or picked, and the
     * order of a HashMap is not fixed.
     */
    private static Map<l_2, Integer> shapeButtonIds = new HashMap<>();

    static {
        shapeButtonIds.put(l_2.HAND_WRITE, R.id.btn_hand_write);
        shapeButtonIds.put(l_2.ARROW, R.id.btn_arrow);
        shapeButtonIds.put(l_2.LINE, R.id.btn_line);

        shapeButtonIds.put(l_2.HOLLOW_CIRCLE, R.id.btn_holl_circle);
        shapeButtonIds.put(l_2.FILL_CIRCLE, R.id.btn_fill_circle);
        shapeButtonIds.put(l_2.HOLLOW_RECT, R.id.btn_holl_rect);
        shapeButtonIds.put(l_2.FILL_RECT, R.id.btn_fill_rect);

    }

    Context context;
    OnShapeSelectListener listener;

    public ShapePopup(Context context, OnShapeSelectListener listener) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_mydoodle_shape, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        this.listener = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setAnimationStyle(0);
        }

        // Every id in the map must exist in the inflated layout, or findViewById returns null and
        // this line throws.
        for (int resId : shapeButtonIds.values()) {
            getContentView().findViewById(resId).setOnClickListener(this);
        }
    }

    @Override
    public void e(@NonNull View anchor, int xOff, int yOff, int wParam, int hParam, boolean noOut) {
        super.e(anchor, xOff, yOff, wParam, hParam, noOut);
    }

    @Override
    public void onClick(View v) {
        int selectedViewId = v.getId();
        // A linear search is fine here because the map holds only seven entries.
        for (l_2 shape : shapeButtonIds.keySet()) {
            int viewId = shapeButtonIds.get(shape);
            if (selectedViewId == viewId) {
                highlightShape(shape);
                if (listener != null) {
                    listener.onShapeSelected(shape);
                }
                break;
            }
        }
        // The popup closes on any click, even one whose id is not in the map.
        dismiss();
    }

    /**
     * Gives the chosen shape the pressed color and clears every other button; a shape missing from
     * the map leaves all buttons cleared.
     */
    public void highlightShape(l_2 shape) {
        for (l_2 s : shapeButtonIds.keySet()) {
            int viewId = shapeButtonIds.get(s);
            ImageView v;
            int color;
            if (s.equals(shape)) {
                v = getContentView().findViewById(viewId);
                color = context.getResources().getColor(R.color.doodle_btn_pressed_color);
            } else {
                v = getContentView().findViewById(viewId);
                color = Color.TRANSPARENT;
            }
            v.setBackgroundColor(color);
        }
    }

    public static interface OnShapeSelectListener {
        void onShapeSelected(@NonNull l_2 shape);
    }

}
