/*
 * Draws white corner marks of a centred frame, recomputing the frame from the view's current size
 * on each draw; setIsSquqre switches between a square frame and the view's own proportions and
 * redraws.
 */
package com.telratro.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The aiming frame over the camera preview: four corner marks around a centred rectangle. A square
 * frame takes 80% of the shorter side; otherwise the frame takes 80% of each side.
 */
public class ScanRectView extends View {

    private static final float FILL = 0.8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private boolean isSquare;

    public ScanRectView(Context context) {
        this(context, null);
    }

    public ScanRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 dp in pixels, e.g. 12 px when density is 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setIsSquqre(boolean square) {
        isSquare = square;
        // invalidate makes the next onDraw use the new shape.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() * FILL;
        float h = getHeight() * FILL;
        if (isSquare) {
            w = h = Math.min(w, h);
        }
        // E.g. a 1000x600 view gives w 800 and h 480, so the frame runs from (100,60) to
        // (900,540); when square both are 480 and it runs from (260,60) to (740,540).
        frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // Each arm is an eighth of the frame's shorter side, 60 px in that example; each corner
        // gets one horizontal and one vertical line.
        float mark = Math.min(w, h) / 8;
        canvas.drawLine(frame.left, frame.top, frame.left + mark, frame.top, paint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + mark, paint);
        canvas.drawLine(frame.right, frame.top, frame.right - mark, frame.top, paint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + mark, paint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + mark, frame.bottom, paint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - mark, paint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - mark, frame.bottom, paint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - mark, paint);
    }
}
