// Stand-in for PinLockView's IndicatorDots (com.andrognito.pinlockview:pinlockview): a small replacement, one dot per PIN digit.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots; the first {@code filled} of them are filled.
 */
public class IndicatorDots extends LinearLayout {

    private static final int FILLED = Color.parseColor("#FF4081");
    private static final int EMPTY = Color.parseColor("#BDBDBD");

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    void setPinLength(int pinLength) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Unlike the library's IndicatorDots, which reads dot size, spacing, colours and indicator
        // type from XML attributes, this stub reads none: its dots are always 14 dp wide with 8 dp
        // side margins.
        int size = (int) (14 * density);
        int margin = (int) (8 * density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        updateDot(0);
    }

    void updateDot(int filled) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i < filled ? FILLED : EMPTY);
            getChildAt(i).setBackground(dot);
        }
    }
}
