// Stand-in for Doodle (cn.hzw.doodle): the colour of an item.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleColor {

    /** Sets the paint up to draw the item in this colour. */
    void config(IDoodleItem doodleItem, Paint paint);
}
