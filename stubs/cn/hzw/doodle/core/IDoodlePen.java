// Stand-in for Doodle (cn.hzw.doodle): the pen an item is drawn with.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodlePen {

    /** Sets the paint up for this pen. */
    void config(IDoodleItem doodleItem, Paint paint);
}
