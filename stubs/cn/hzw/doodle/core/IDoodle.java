// Stand-in for Doodle (cn.hzw.doodle): a doodle board holding the picture, the current pen, shape, colour and size, and the drawn items.
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

public interface IDoodle {

    /** One unit of paint size in picture pixels (the picture's pixels per screen pixel). */
    float getUnitSize();

    /** The picture being drawn on. */
    Bitmap getBitmap();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /** Paint size in picture pixels. */
    void setSize(float paintSize);

    float getSize();

    void addItem(IDoodleItem doodleItem);

    int getItemCount();

    /** Draws the picture with every item into a new bitmap and hands it to the listener. */
    void save();

    void refresh();
}
