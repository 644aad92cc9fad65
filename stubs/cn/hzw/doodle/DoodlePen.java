// Stand-in for Doodle (cn.hzw.doodle): the pens; the eraser paints the original picture back.
package cn.hzw.doodle;

import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH,
    ERASER,
    TEXT,
    BITMAP;

    @Override
    public void config(IDoodleItem doodleItem, Paint paint) {
        if (this == ERASER) {
            paint.setShader(new BitmapShader(doodleItem.getDoodle().getBitmap(),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
    }
}
