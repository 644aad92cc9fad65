/*
 * Lets the user pick a brush size in a popup with a SeekBar between minus and plus buttons, and
 * shows the value in a text label. Every progress change goes through one seek-bar callback,
 * whether it comes from a drag, a button step or updateSize. That callback updates the label and
 * reports the size to the listener.
 */
package com.telratro.scanbox.activity.picture.doodle.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.szxsx.aiscaner.R;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class SizePopup extends RelativePopupWindow {

    TextView decreaseButton;
    TextView sizeText;
    TextView increaseButton;

    SeekBar seekBar;

    public SizePopup(Context context, OnSizeChangeListener listener) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_mydoodle_size, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setAnimationStyle(0);
        }

        sizeText = getContentView().findViewById(R.id.tv_size);
        seekBar = getContentView().findViewById(R.id.sb_size);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is shown and reported as 1, so the listener never receives a size
                // below 1.
                if (progress <=0) {
                    progress = 1;
                }
                sizeText.setText("" + progress);
                if (listener != null) {
                    listener.onSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        increaseButton = getContentView().findViewById(R.id.tv_inc);
        decreaseButton = getContentView().findViewById(R.id.tv_dec);

        // Steps up by one without going past the max; setProgress fires onProgressChanged, so the
        // listener also hears about button steps. Example: with a max of 30 and progress at 30, a
        // tap does nothing.
        increaseButton.setOnClickListener(view -> {
            if (seekBar.getProgress() < seekBar.getMax()) {
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
        });

        decreaseButton.setOnClickListener(view -> {
            // Can bring progress down to 0, which the change callback turns into size 1.
            if (seekBar.getProgress() > 0) {
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
        });

    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int xOff, int yOff, int wParam, int hParam, boolean noOut) {
        super.showOnAnchor(anchor, xOff, yOff, wParam, hParam, noOut);
    }

    /**
     * The max is set before the progress, so a size up to the new max is kept.
     */
    public void updateSize(int maxSize, int size) {
        // The label is set here directly because setProgress calls back only when the value
        // actually changes, so an unchanged size would otherwise leave the label as it was.
        sizeText.setText("" + size);
        seekBar.setMax(maxSize);
        seekBar.setProgress(size);
    }

    public static interface OnSizeChangeListener {
        void onSizeChanged(int newSize);
    }

}
