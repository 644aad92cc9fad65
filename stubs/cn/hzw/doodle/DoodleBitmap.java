// Stand-in for Doodle (cn.hzw.doodle): a bitmap placed on the picture; size is its drawn width in picture pixels.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;

public class DoodleBitmap extends DoodleItemBase {

    private final Bitmap bitmap;

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle);
        this.bitmap = bitmap;
        setPen(DoodlePen.BITMAP);
        setShape(null);
        setSize(size);
        setLocation(x, y);
    }

    /** (x, y) is the top left; the height keeps the bitmap's aspect ratio. */
    @Override
    protected void doDraw(Canvas canvas) {
        float width = getSize();
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        paint.setShader(null);
        canvas.drawBitmap(bitmap, null,
                new RectF(getLocationX(), getLocationY(), getLocationX() + width, getLocationY() + height), paint);
    }
}
