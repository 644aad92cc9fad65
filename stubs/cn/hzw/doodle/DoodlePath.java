// Stand-in for Doodle (cn.hzw.doodle): a brush stroke; hand writing keeps the whole track, other shapes span from the first to the last point.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodle;

public class DoodlePath extends DoodleItemBase {

    private final Path path = new Path();
    private final float startX;
    private final float startY;
    private float endX;
    private float endY;

    public DoodlePath(IDoodle doodle, float x, float y) {
        super(doodle);
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
        setLocation(x, y);
    }

    public void lineTo(float x, float y) {
        path.quadTo(endX, endY, (x + endX) / 2f, (y + endY) / 2f);
        endX = x;
        endY = y;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        DoodleShape shape = getShape() instanceof DoodleShape ? (DoodleShape) getShape() : DoodleShape.HAND_WRITE;
        if (getPen() == DoodlePen.ERASER || getPen() == DoodlePen.MOSAIC) {
            shape = DoodleShape.HAND_WRITE;
            paint.setStyle(Paint.Style.STROKE);
        }
        switch (shape) {
            case ARROW:
                drawArrow(canvas);
                break;
            case LINE:
                canvas.drawLine(startX, startY, endX, endY, paint);
                break;
            case FILL_CIRCLE:
            case HOLLOW_CIRCLE:
                canvas.drawCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), paint);
                break;
            case FILL_RECT:
            case HOLLOW_RECT:
                canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY),
                        Math.max(startX, endX), Math.max(startY, endY), paint);
                break;
            default:
                Path track = new Path(path);
                track.lineTo(endX, endY);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(track, paint);
                break;
        }
    }

    private void drawArrow(Canvas canvas) {
        float length = (float) Math.hypot(endX - startX, endY - startY);
        if (length == 0) {
            return;
        }
        float head = Math.min(length, getSize() * 3);
        double angle = Math.atan2(endY - startY, endX - startX);
        float baseX = endX - (float) (head * Math.cos(angle));
        float baseY = endY - (float) (head * Math.sin(angle));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY, baseX, baseY, paint);
        Path tip = new Path();
        tip.moveTo(endX, endY);
        tip.lineTo(baseX + (float) (head / 2 * Math.sin(angle)), baseY - (float) (head / 2 * Math.cos(angle)));
        tip.lineTo(baseX - (float) (head / 2 * Math.sin(angle)), baseY + (float) (head / 2 * Math.cos(angle)));
        tip.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(tip, paint);
    }
}
