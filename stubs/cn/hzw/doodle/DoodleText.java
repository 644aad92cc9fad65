// Stand-in for Doodle (cn.hzw.doodle): text placed on the picture; size is the text size in picture pixels.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;

public class DoodleText extends DoodleItemBase {

    private final String text;

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle);
        this.text = text;
        setPen(DoodlePen.TEXT);
        setShape(null);
        setSize(size);
        setColor(color);
        setLocation(x, y);
    }

    /** (x, y) is the top left of the first line; lines split at '\n'. */
    @Override
    protected void doDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = getLocationY() - fm.ascent;
        for (String line : text.split("\n")) {
            canvas.drawText(line, getLocationX(), y, paint);
            y += fm.descent - fm.ascent;
        }
    }
}
