// Stand-in for Doodle (cn.hzw.doodle): the shape a brush stroke makes.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleShape {

    /** Sets the paint up for this shape (filled or outlined). */
    void config(IDoodleItem doodleItem, Paint paint);
}
