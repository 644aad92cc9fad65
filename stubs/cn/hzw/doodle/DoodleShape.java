// Stand-in for Doodle (cn.hzw.doodle): the shapes a brush stroke can make.
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE,
    ARROW,
    LINE,
    FILL_CIRCLE,
    HOLLOW_CIRCLE,
    FILL_RECT,
    HOLLOW_RECT;

    @Override
    public void config(IDoodleItem doodleItem, Paint paint) {
        boolean filled = this == ARROW || this == FILL_CIRCLE || this == FILL_RECT;
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
    }
}
