/*
 * Lets a WebView share vertical touch drags with a nested scrolling parent. Each override that
 * takes a scroll type forwards to one NestedScrollingChildHelper and drops the type. In
 * onTouchEvent, a drag is first offered to the parent as a pre-scroll. What is left counts as the
 * WebView's own scroll, clamped at the top, and any rest is then offered to the parent again. Only
 * when the parent neither consumed nor moved the view does the WebView get the move event. The
 * fields carry the last touch position and the accumulated shift from one event to the next within
 * a gesture.
 */
package com.telratro.lib.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;

// WebView that reports its touch scrolling to a nested scrolling parent.
public class NestedScrollWebView extends WebView implements NestedScrollingChild2{

    /**
     * Created in init, so every forwarding override depends on the constructor having run init
     * first.
     */
    private NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Reused out-array; index 1 holds how much vertical distance the parent took during the
     * pre-scroll.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Reused out-array; index 1 holds how far this view moved in its window while the parent
     * scrolled.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Previous touch Y, corrected by how far the view itself moved, so the next delta measures
     * finger motion only.
     */
    private int lastTouchY;
    /**
     * Sum of all window shifts applied during the current gesture; reset to zero on each
     * ACTION_DOWN.
     */
    private int nestedOffsetY;


    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }


    private void init() {
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    /**
     * The type is dropped, so the helper's touch-type dispatch is used for every call.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }


    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }




    @Override
    public boolean onTouchEvent(MotionEvent event){
        // A copy gets the shift from the parent, while the original event gets the total offset
        // gathered so far in this gesture. Only a move uses the copy, so any other event recycles
        // it at once.
        MotionEvent touchEvent = MotionEvent.obtain(event);

        int action = MotionEventCompat.getActionMasked(event);
        if (action != MotionEvent.ACTION_MOVE) {
            touchEvent.recycle();
        }
        // A new gesture starts with no accumulated shift, so offsets from an earlier drag cannot
        // leak in.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // The raw Y is read before the event is shifted, so deltas are measured in this view's own
        // coordinates.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                // Asks for both axes, although only vertical distances are dispatched below.
                startNestedScroll(View.SCROLL_AXIS_HORIZONTAL | View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved up. For example, a last Y of 500 and a
                // current Y of 480 give dy 20; if the parent then consumes 8, dy becomes 12.
                int dy = lastTouchY - y;
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    touchEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                // Subtracting the view's own movement stops the next event from counting a shift
                // of the view as finger motion.
                lastTouchY = y - scrollOffset[1];
                // Scrolling cannot go above the top. With oldY 10 and dy -30, newScrollY is 0, so
                // -10 is consumed and -20 is offered to the parent as unconsumed.
                int newScrollY = Math.max(0, oldY + dy);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = dy - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    touchEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // The WebView handles the move itself only when the parent took nothing and the
                // view did not move. Otherwise the move is dropped and false is returned.
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    boolean handled = super.onTouchEvent(touchEvent);
                    touchEvent.recycle();
                    return handled;
                }
                touchEvent.recycle();
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger, a cancel or a lift all end the nested scroll before the WebView
                // sees the event.
                stopNestedScroll();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                return super.onTouchEvent(event);
            default:
                return false;
        }
        return super.onTouchEvent(event);
    }



    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }



    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }



    @Override
    public void stopNestedScroll(int type) {
        nestedScrollingHelper.stopNestedScroll();
    }
}
