package com.telratro.scanbox.activity.picture.doodle.tool;

import android.graphics.Bitmap;

/**
 * Sticker item built from a bitmap; every argument goes straight to the base class unchanged.
 */
public class BitmapSticker extends f.b.a.b {
    public BitmapSticker(f.b.a.u.a model, Bitmap bmp, float x, float y, float scale) {
        super(model, bmp, x, y, scale);
    }
}
