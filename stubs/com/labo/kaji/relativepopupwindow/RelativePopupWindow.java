// Stand-in for RelativePopupWindow (com.labo.kaji:relativepopupwindow): a small replacement, a PopupWindow placed relative to an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativePopupWindow extends PopupWindow {

    @IntDef({VerticalPosition.CENTER, VerticalPosition.ABOVE, VerticalPosition.BELOW,
            VerticalPosition.ALIGN_TOP, VerticalPosition.ALIGN_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {
        int CENTER = 0;
        int ABOVE = 1;
        int BELOW = 2;
        int ALIGN_TOP = 3;
        int ALIGN_BOTTOM = 4;
    }

    @IntDef({HorizontalPosition.CENTER, HorizontalPosition.LEFT, HorizontalPosition.RIGHT,
            HorizontalPosition.ALIGN_LEFT, HorizontalPosition.ALIGN_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {
        int CENTER = 0;
        int LEFT = 1;
        int RIGHT = 2;
        int ALIGN_LEFT = 3;
        int ALIGN_RIGHT = 4;
    }

    public RelativePopupWindow() {
        super();
    }

    /**
     * Shows the popup at a vertical and horizontal position relative to the anchor, shifted by
     * x and y. With fitInScreen the popup is kept inside the anchor's window.
     */
    public void showOnAnchor(@NonNull View anchor, @VerticalPosition int vertPos,
                             @HorizontalPosition int horizPos, int x, int y, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        content.measure(makeSpec(getWidth()), makeSpec(getHeight()));
        View root = anchor.getRootView();
        int width = getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? root.getWidth() : content.getMeasuredWidth();
        int height = getHeight() == ViewGroup.LayoutParams.MATCH_PARENT ? root.getHeight() : content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        Rect a = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        int top;
        switch (vertPos) {
            case VerticalPosition.ABOVE: top = a.top - height; break;
            case VerticalPosition.BELOW: top = a.bottom; break;
            case VerticalPosition.ALIGN_TOP: top = a.top; break;
            case VerticalPosition.ALIGN_BOTTOM: top = a.bottom - height; break;
            default: top = a.centerY() - height / 2; break;
        }
        int left;
        switch (horizPos) {
            case HorizontalPosition.LEFT: left = a.left - width; break;
            case HorizontalPosition.RIGHT: left = a.right; break;
            case HorizontalPosition.ALIGN_LEFT: left = a.left; break;
            case HorizontalPosition.ALIGN_RIGHT: left = a.right - width; break;
            default: left = a.centerX() - width / 2; break;
        }
        // Here the popup is clamped by hand into the root view's bounds and placed with
        // showAtLocation in window coordinates, while the real class shifts the offsets and shows
        // it with showAsDropDown on the anchor.
        if (fitInScreen) {
            left = Math.max(0, Math.min(left, root.getWidth() - width));
            top = Math.max(0, Math.min(top, root.getHeight() - height));
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y);
    }

    private static int makeSpec(int size) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT || size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
