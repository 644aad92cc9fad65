/*
 * Shows the shape tools as a row of image buttons in a popup and reports the tapped shape to a
 * listener. A static table pairs each DoodleShape with a button id, and the constructor makes the
 * popup the click handler for every listed button. onClick looks the tapped id up in the table,
 * highlights that shape, notifies the listener and closes the popup. highlightShape repaints every
 * listed button so that only one keeps the pressed color.
 */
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

import cn.hzw.doodle.DoodleShape;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

import java.util.HashMap;
import java.util.Map;

public class ShapePopup extends RelativePopupWindow implements View.OnClickListener {

    /**
     * The table is shared by all instances and filled once; the popup layout must contain all
     * seven of these ids, or findViewById returns null.
     */
    private static Map<DoodleShape, Integer> shapeButtonIds = new HashMap<>();

    static {
        shapeButtonIds.put(DoodleShape.HAND_WRITE, R.id.btn_hand_write);
        shapeButtonIds.put(DoodleShape.ARROW, R.id.btn_arrow);
        shapeButtonIds.put(DoodleShape.LINE, R.id.btn_line);

        shapeButtonIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
        shapeButtonIds.put(DoodleShape.FILL_CIRCLE, R.id.btn_fill_circle);
        shapeButtonIds.put(DoodleShape.HOLLOW_RECT, R.id.btn_holl_rect);
        shapeButtonIds.put(DoodleShape.FILL_RECT, R.id.btn_fill_rect);

    }

    /**
     * Kept so highlightShape can look up the pressed color resource.
     */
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

        for (int resId : shapeButtonIds.values()) {
            getContentView().findViewById(resId).setOnClickListener(this);
        }
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int xOff, int yOff, int wParam, int hParam, boolean noOut) {
        super.showOnAnchor(anchor, xOff, yOff, wParam, hParam, noOut);
    }

    @Override
    public void onClick(View v) {
        int selectedViewId = v.getId();
        // Finds the shape whose button id matches the clicked view; a view missing from the table
        // matches nothing, and the popup still closes.
        for (DoodleShape shape : shapeButtonIds.keySet()) {
            int viewId = shapeButtonIds.get(shape);
            if (selectedViewId == viewId) {
                highlightShape(shape);
                if (listener != null) {
                    listener.onShapeSelected(shape);
                }
                break;
            }
        }
        dismiss();
    }

    /**
     * Example: highlighting LINE gives btn_line the pressed color and the other six buttons a
     * transparent background; a null or unlisted shape leaves all seven transparent.
     */
    public void highlightShape(DoodleShape shape) {
        for (DoodleShape s : shapeButtonIds.keySet()) {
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
        void onShapeSelected(@NonNull DoodleShape shape);
    }

}
