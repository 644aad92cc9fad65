/*
 * Wraps a bitmap as a doodle item at x, y with the given size, passing every argument unchanged to
 * DoodleBitmap.
 */
package com.telratro.scanbox.activity.picture.doodle.tool;

import android.graphics.Bitmap;

import cn.hzw.doodle.DoodleBitmap;
import cn.hzw.doodle.core.IDoodle;

public class BitmapSticker extends DoodleBitmap {
    public BitmapSticker(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle, bitmap, size, x, y);
    }
}
