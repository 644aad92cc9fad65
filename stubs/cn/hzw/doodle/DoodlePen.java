// Stand-in for Doodle (cn.hzw.doodle): the pens; the eraser paints the original picture back, the mosaic paints it in blocks.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH,
    ERASER,
    TEXT,
    BITMAP,
    MOSAIC;

    @Override
    public void config(IDoodleItem doodleItem, Paint paint) {
        if (this == ERASER) {
            paint.setShader(new BitmapShader(doodleItem.getDoodle().getBitmap(),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (this == MOSAIC) {
            // The picture shrunk sixteen times and blown back up unsmoothed: 16-pixel blocks.
            Bitmap picture = doodleItem.getDoodle().getBitmap();
            Bitmap blocks = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / 16),
                    Math.max(1, picture.getHeight() / 16), false);
            paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(blocks, picture.getWidth(), picture.getHeight(), false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
    }
}
