// Stand-in for Doodle (cn.hzw.doodle): one drawn thing (path, shape, text or bitmap), in picture pixels.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {

    IDoodle getDoodle();

    IDoodlePen getPen();

    IDoodleShape getShape();

    float getSize();

    void draw(Canvas canvas);
}
