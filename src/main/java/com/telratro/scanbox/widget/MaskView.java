package com.telratro.scanbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera preview outside a centred window shaped like the item being scanned. The window
 * keeps the item's width:height (setSize, in mm) and fits 90% of the width and 70% of the height.
 * Mask types draw a card (85.6 x 54 mm) with a guide: 1 the portrait side of an ID card, 2 its emblem
 * side, 11 a bank card's chip.
 */
public class MaskView extends View {

    public static final int TYPE_ID_CARD_FRONT = 1;
    public static final int TYPE_ID_CARD_BACK = 2;
    public static final int TYPE_BANK_CARD = 11;

    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shade = new Path();

    private int maskType;
    /**
     * 856 x 540 is the card's 85.6 x 54 mm in tenths. Only the ratio between them matters.
     */
    private int sizeWidth = 856;
    private int sizeHeight = 540;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setMaskType(int type) {
        maskType = type;
        // A mask type always means the card shape, so any custom size set before is dropped.
        sizeWidth = 856;
        sizeHeight = 540;
        invalidate();
    }

    public void setSize(int width, int height) {
        // No guide is drawn for a custom size.
        maskType = 0;
        sizeWidth = width;
        sizeHeight = height;
        invalidate();
    }

    /** The window left clear for the item, in view pixels. */
    public RectF getMaskRect() {
        float w = getWidth() * 0.9f;
        // The window fits the width first. A 1080 x 1920 view gives 972 x 613.2, which is under
        // the 1344 height cap.
        float h = w * sizeHeight / sizeWidth;
        if (h > getHeight() * 0.7f) {
            // If the window is too tall, its height is capped at 70% and its width narrowed to
            // keep the ratio. A 1920 x 1080 view gives 756 high and 1198.4 wide.
            h = getHeight() * 0.7f;
            w = h * sizeWidth / sizeHeight;
        }
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF window = getMaskRect();
        // The path is reused on every draw, so it must be cleared first.
        shade.reset();
        // EVEN_ODD turns the inner rect into a hole, so only the area outside the window is
        // darkened.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(window, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(window, linePaint);
        float w = window.width();
        float h = window.height();
        // Guide positions are fractions of the window, so they scale with it.
        if (maskType == TYPE_ID_CARD_FRONT) {
            canvas.drawRect(window.left + w * 0.62f, window.top + h * 0.15f, window.left + w * 0.92f, window.top + h * 0.75f, linePaint);
        } else if (maskType == TYPE_ID_CARD_BACK) {
            canvas.drawCircle(window.left + w * 0.15f, window.top + h * 0.22f, h * 0.14f, linePaint);
        } else if (maskType == TYPE_BANK_CARD) {
            canvas.drawRect(window.left + w * 0.1f, window.top + h * 0.35f, window.left + w * 0.22f, window.top + h * 0.55f, linePaint);
        }
    }
}
