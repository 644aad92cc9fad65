// Stand-in for Doodle's DoodleView (cn.hzw.doodle): a small replacement, a board that shows the picture fitted to the view, draws brush and eraser strokes from touches, holds text and bitmap items, and saves everything into a bitmap.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/**
 * Items are kept in picture pixels; toX/toY turn view coordinates into them. Touches draw a
 * stroke with the BRUSH, ERASER or MOSAIC pen; TEXT and BITMAP items are added with addItem.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends FrameLayout implements IDoodle {

    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;
    private float scale = 1f;
    private float transX;
    private float transY;
    private boolean ready;
    private DoodlePath currentPath;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        setWillNotDraw(false);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        transX = (w - bitmap.getWidth() * scale) / 2f;
        transY = (h - bitmap.getHeight() * scale) / 2f;
        if (!ready) {
            ready = true;
            if (size <= 0) {
                size = getUnitSize() * 6;
            }
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    /** View x to picture x. */
    public float toX(float touchX) {
        return (touchX - transX) / scale;
    }

    /** View y to picture y. */
    public float toY(float touchY) {
        return (touchY - transY) / scale;
    }

    @Override
    public float getUnitSize() {
        return 1f / scale;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public IDoodleShape getShape() {
        return shape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setSize(float paintSize) {
        this.size = paintSize;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void addItem(IDoodleItem doodleItem) {
        if (doodleItem.getDoodle() != this) {
            throw new IllegalArgumentException("the item belongs to another doodle");
        }
        items.add(doodleItem);
        refresh();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void save() {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        if (listener != null) {
            listener.onSaved(this, result, this::refresh);
        }
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pen != DoodlePen.BRUSH && pen != DoodlePen.ERASER && pen != DoodlePen.MOSAIC) {
            return super.onTouchEvent(event);
        }
        float x = toX(event.getX());
        float y = toY(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new DoodlePath(this, x, y);
                items.add(currentPath);
                refresh();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    refresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    currentPath = null;
                    refresh();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
