/*
 * Sets each item's margins so the first and last items of a horizontal list can sit in the middle
 * of the screen, with fixed spacing between neighbors.
 */
package com.telratro.scanbox.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.utils.DensityUtils;

public class PagerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both values are in dp.
     */
    private int spacing;
    private int itemWidth;
    //左侧预留宽度
    private int leftPageWidth;


    /**
     * These values are converted through DensityUtils.dpToPx before they are used as pixel margins.
     */
    public PagerItemDecoration() {
        spacing = 5;
        itemWidth = 70;
    }


    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (leftPageWidth == 0) {
            // Computed on the first call and then kept, so later screen-size changes are not
            // picked up. If dpToPx gives 240 px for 80 dp on a 1080 px screen, the edge margin is
            // (1080 - 240) / 2 = 420 px.
            leftPageWidth = (getScreenWidth(view.getContext()) - DensityUtils.dpToPx(itemWidth + spacing * 2)) / 2;
        }

        int pos = parent.getChildAdapterPosition(view);
        int lastIndex = parent.getAdapter().getItemCount() - 1;
        int left;
        int right;

        // Only the first item gets the wide left margin and only the last the wide right one; a
        // single item gets both.
        if (pos == 0) {
            left = leftPageWidth;
        } else {
            left = DensityUtils.dpToPx(spacing);
        }
        if (pos == lastIndex) {
            right = leftPageWidth;
        } else {
            right = DensityUtils.dpToPx(spacing);
        }

        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The margins go onto the layout params; top and bottom are 10 raw pixels, not converted
        // from dp. outRect keeps the offsets set by the superclass.
        param.setMargins(left, 10, right, 10);
        view.setLayoutParams(param);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
