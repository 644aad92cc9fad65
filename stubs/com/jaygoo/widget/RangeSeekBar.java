// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar): a small replacement in single-thumb mode, a track with one draggable thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds one value between min and max (0..100 until setRange). A drag moves it and reports
 * isFromUser true; setProgress reports false.
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only one thumb exists, so getLeftSeekBar returns the single thumb and listeners get the same
     * value as left and right, while the real bar also has a right thumb in range mode.
     */
    private final SeekBar leftSeekBar = new SeekBar(this);
    private float min = 0f;
    private float max = 100f;
    private float value = 0f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // XML attributes are not read here, so range, colors and mode keep the fixed values below,
        // while the real bar takes them from its attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.parseColor("#4BD962"));
        progressPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    /** Along which axis the value runs; VerticalRangeSeekBar turns it upright. */
    boolean isVertical() {
        return false;
    }

    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min");
        }
        this.min = min;
        this.max = max;
        value = clamp(value);
        invalidate();
    }

    public void setProgress(float value) {
        this.value = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.value, this.value, false);
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    float getProgressValue() {
        return value;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    /** Position of value along the track, from the start (left, or bottom when vertical). */
    private float fraction() {
        return (value - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = (int) (thumbRadius() * 2 + getPaddingLeft() + getPaddingRight());
        int length = (int) (200 * getResources().getDisplayMetrics().density);
        if (isVertical()) {
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(thickness, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        if (isVertical()) {
            float x = getWidth() / 2f;
            float bottom = getHeight() - r;
            float y = bottom - fraction() * (getHeight() - 2 * r);
            canvas.drawLine(x, r, x, bottom, trackPaint);
            canvas.drawLine(x, y, x, bottom, progressPaint);
            canvas.drawCircle(x, y, r, thumbPaint);
        } else {
            float y = getHeight() / 2f;
            float x = r + fraction() * (getWidth() - 2 * r);
            canvas.drawLine(r, y, getWidth() - r, y, trackPaint);
            canvas.drawLine(r, y, x, y, progressPaint);
            canvas.drawCircle(x, y, r, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(MotionEvent event) {
        float r = thumbRadius();
        float f = isVertical()
                ? (getHeight() - r - event.getY()) / (getHeight() - 2 * r)
                : (event.getX() - r) / (getWidth() - 2 * r);
        value = clamp(min + Math.max(0f, Math.min(1f, f)) * (max - min));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, value, true);
        }
    }
}
