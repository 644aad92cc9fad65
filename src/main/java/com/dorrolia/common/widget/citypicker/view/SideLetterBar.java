/*
 * Draws a vertical index bar of a hot entry followed by A to Z in equal slots, and turns a drag
 * along it into letter-change callbacks. dispatchTouchEvent maps the touch height to a slot,
 * stores it in currentIndex, notifies the listener and shows the optional overlay TextView. onDraw
 * reads currentIndex to draw that letter in a deeper gray. Releasing or cancelling the touch
 * clears currentIndex to -1, redraws the bar and hides the overlay.
 */
package com.dorrolia.common.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.szxsx.aiscaner.R;

/**
 * 右边字母栏
 */
public class SideLetterBar extends View {
    private OnLetterChangedListener letterChangedListener;
    private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};

    /**
     * -1 means no slot is selected; it is compared with the touched slot so the listener fires
     * only when the slot changes.
     */
    private int currentIndex = -1;
    private Paint paint = new Paint();

    private TextView overlay;
    private boolean isTouching = false;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = currentIndex;
        final OnLetterChangedListener listener = letterChangedListener;
        // Scales the touch height to a slot index: with height 540 and y 100, 100 / 540 * 27 = 5,
        // which is E. The cast truncates toward zero, so a touch just above the top still gives 0,
        // while larger overshoots give -1 or 27 and are rejected below.
        final int currentIndexTemp = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                if (oldIndex != currentIndexTemp) {
                    // Without a listener nothing is selected, highlighted or shown in the overlay.
                    if (listener != null && currentIndexTemp >= 0 && currentIndexTemp < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[currentIndexTemp]);
                        currentIndex = currentIndexTemp;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setText(LETTERS[currentIndexTemp]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != currentIndexTemp) {
                    if (listener != null && currentIndexTemp >= 0 && currentIndexTemp < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[currentIndexTemp]);
                        currentIndex = currentIndexTemp;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setText(LETTERS[currentIndexTemp]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next press on the same letter fire the callback again.
                isTouching = false;
                currentIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving even after
        // the finger leaves the bar.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isTouching) {
            canvas.drawColor(0x00000000);
        }

        final int height = getHeight();
        final int width = getWidth();
        // Integer division gives each letter an equal slot: with height 540 each slot is 20
        // pixels, and A at index 1 gets its baseline at 40, the bottom of its slot.
        final int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.cp_gray));
            paint.setAntiAlias(true);
            if (i == currentIndex) {
                paint.setColor(getResources().getColor(R.color.cp_gray_deep));
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Resetting clears the highlight color, so the next letter starts from the defaults
            // set at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 设置字母变化监听
     *
     * @param letterChangedListener 选中字母变化时回调
     */
    public void setOnLetterChangedListener(OnLetterChangedListener letterChangedListener) {
        this.letterChangedListener = letterChangedListener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    /**
     * Receives the selected slot's string, either the hot entry or a single letter.
     */
    public interface OnLetterChangedListener {
        public void onLetterChanged(String letter);
    }


}
