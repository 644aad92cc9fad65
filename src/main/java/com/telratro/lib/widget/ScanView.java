/*
 * Draws a thin bar that moves down the view over two seconds and restarts at the top, driven by a
 * ValueAnimator whose value is stored and redrawn each frame; startScanning shows it, and
 * stopScanning or detaching cancels the animator and hides it.
 */
package com.telratro.lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan line over the picture on the scan screen: while scanning it sweeps from top to bottom
 * again and again; stopped, the view is hidden.
 */
public class ScanView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private ValueAnimator animator;
    private float fraction;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#3EC2FF"));
        lineHeight = 3 * getResources().getDisplayMetrics().density;
        setVisibility(INVISIBLE);
    }

    public void startScanning() {
        // Cancelling first keeps a second start from leaving an earlier endless animator running.
        stopScanning();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopScanning() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScanning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without an animator nothing is drawn, so the last fraction leaves no stale line.
        if (animator == null) {
            return;
        }
        // The bar's top runs from 0 to the height minus the bar height, so it stays inside the
        // view, e.g. 500 px high with a 6 px bar puts it at 247 at fraction 0.5.
        float top = fraction * (getHeight() - lineHeight);
        canvas.drawRect(0, top, getWidth(), top + lineHeight, linePaint);
    }
}
