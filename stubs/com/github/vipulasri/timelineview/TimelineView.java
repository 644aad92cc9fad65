// Stand-in for TimelineView (com.github.vipulasri:timelineview): a small replacement that draws a round marker with a line above and below it.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical timeline cell. The line type says which of the two lines show.
 */
public class TimelineView extends View {

    public static class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
    }

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View, so the marker and line colors and sizes stay fixed here, while
     * the real TimelineView reads them from its own XML attributes.
     */
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerPaint.setColor(Color.parseColor("#3F51B5"));
        linePaint.setColor(Color.parseColor("#BDBDBD"));
        linePaint.setStrokeWidth(2 * density);
    }

    /** Shows the lines for one of the LineType values. */
    public void initLine(int viewType) {
        showStartLine = viewType == LineType.NORMAL || viewType == LineType.END;
        showEndLine = viewType == LineType.NORMAL || viewType == LineType.START;
        invalidate();
    }

    public void setMarkerColor(int color) {
        markerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                (int) (20 * getResources().getDisplayMetrics().density)) / 2f;
        if (showStartLine) {
            canvas.drawLine(cx, 0, cx, cy - radius, linePaint);
        }
        if (showEndLine) {
            canvas.drawLine(cx, cy + radius, cx, getHeight(), linePaint);
        }
        canvas.drawCircle(cx, cy, radius, markerPaint);
    }
}
