package com.telratro.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tip text over the camera preview: each new text fades in, so a changed tip catches the eye.
 */
public class AlphaTextView extends AppCompatTextView {

    private static final long FADE_DURATION = 600;

    public AlphaTextView(Context context) {
        super(context);
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every call restarts the fade from fully transparent, even for unchanged text, and takes
        // 600 ms to reach full opacity.
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_DURATION).start();
    }
}
