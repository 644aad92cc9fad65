// Stand-in for SmartCropper's CropImageView (com.github.pqpo:SmartCropper): a small replacement, an ImageView that shows the bitmap with four draggable corners and crops to them.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Corners are kept in bitmap pixels (left-top, right-top, right-bottom, left-bottom). A new
 * bitmap gets the corners SmartCropper detects.
 */
public class CropImageView extends AppCompatImageView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private Bitmap bitmap;
    private Point[] cropPoints;
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        // Custom XML attributes are not read, so the line colour, the mask and the corner style
        // are fixed here, whereas the library's view takes them from its own styleable attributes.
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#00FFFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        pointPaint.setColor(Color.WHITE);
        maskPaint.setColor(Color.parseColor("#86000000"));
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        cropPoints = bmp == null ? null : SmartCropper.scan(bmp);
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** Ignored unless there is a bitmap and exactly four points. */
    public void setCropPoints(Point[] points) {
        if (bitmap == null || points == null || points.length != 4) {
            return;
        }
        cropPoints = new Point[4];
        for (int i = 0; i < 4; i++) {
            cropPoints[i] = new Point(points[i]);
        }
        invalidate();
    }

    public void setFullImgCrop() {
        if (bitmap == null) {
            return;
        }
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        setCropPoints(new Point[]{new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)});
    }

    /** The image inside the corners, straightened; null without a bitmap. */
    public Bitmap crop() {
        if (bitmap == null || cropPoints == null) {
            return null;
        }
        return SmartCropper.crop(bitmap, cropPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        // No guide lines are drawn here, unlike the library's view, which can draw them inside the
        // outline.
        float[] v = toView();
        Path outline = new Path();
        outline.moveTo(v[0], v[1]);
        for (int i = 1; i < 4; i++) {
            outline.lineTo(v[i * 2], v[i * 2 + 1]);
        }
        outline.close();
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addPath(outline);
        mask.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(outline, linePaint);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(v[i * 2], v[i * 2 + 1], radius, pointPaint);
            canvas.drawCircle(v[i * 2], v[i * 2 + 1], radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) {
            return super.onTouchEvent(event);
        }
        // Only the four corners can be dragged, whereas the library's view can also drag edge
        // midpoints and show a magnifier while dragging.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = nearestPoint(event.getX(), event.getY());
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    float[] p = {event.getX(), event.getY()};
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    p[0] -= getPaddingLeft();
                    p[1] -= getPaddingTop();
                    inverse.mapPoints(p);
                    cropPoints[dragging].set(
                            (int) Math.max(0, Math.min(bitmap.getWidth() - 1, p[0])),
                            (int) Math.max(0, Math.min(bitmap.getHeight() - 1, p[1])));
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestPoint(float x, float y) {
        float[] v = toView();
        float touchRadius = 24 * getResources().getDisplayMetrics().density;
        int best = -1;
        double bestDistance = touchRadius;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(v[i * 2] - x, v[i * 2 + 1] - y);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private float[] toView() {
        float[] v = new float[8];
        for (int i = 0; i < 4; i++) {
            v[i * 2] = cropPoints[i].x;
            v[i * 2 + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(v);
        for (int i = 0; i < 4; i++) {
            v[i * 2] += getPaddingLeft();
            v[i * 2 + 1] += getPaddingTop();
        }
        return v;
    }
}
