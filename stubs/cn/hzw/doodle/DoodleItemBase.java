// Stand-in for Doodle (cn.hzw.doodle): what every drawn item keeps (board, pen, shape, colour, size, position).
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

public abstract class DoodleItemBase implements IDoodleItem {

    private final IDoodle doodle;
    private IDoodlePen pen;
    private IDoodleShape shape;
    private IDoodleColor color;
    private float size;
    private float locationX;
    private float locationY;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoodleItemBase(IDoodle doodle) {
        this.doodle = doodle;
        this.pen = doodle.getPen();
        this.shape = doodle.getShape();
        this.color = doodle.getColor();
        this.size = doodle.getSize();
    }

    @Override
    public IDoodle getDoodle() {
        return doodle;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return shape;
    }

    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setLocation(float x, float y) {
        this.locationX = x;
        this.locationY = y;
    }

    public float getLocationX() {
        return locationX;
    }

    public float getLocationY() {
        return locationY;
    }

    /** Sets the paint up from pen, colour and shape, then draws. */
    @Override
    public final void draw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (color != null) {
            color.config(this, paint);
        }
        if (shape != null) {
            shape.config(this, paint);
        }
        if (pen != null) {
            pen.config(this, paint);
        }
        doDraw(canvas);
    }

    protected abstract void doDraw(Canvas canvas);
}
