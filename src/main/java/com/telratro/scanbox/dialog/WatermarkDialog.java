/*
 * Shows an alert dialog for entering a watermark text and choosing its color, font size and
 * opacity. Every control is pre-filled from the pdf_waterMark_* keys in PrefStore, with defaults
 * of black, 20 and 127. The color comes from a horizontal ColorPickerAdapter list and is kept in
 * selectedColor, while size and opacity are read from the two SeekBars only when the user
 * confirms. A confirm with non-empty text saves all four values and then passes them to the
 * listener.
 */
package com.telratro.scanbox.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.activity.picture.doodle.adapter.ColorPickerAdapter;
import com.telratro.scanbox.common.util.PrefStore;
import com.szxsx.aiscaner.R;

import es.dmoral.toasty.Toasty;

public class WatermarkDialog extends AlertDialog {

    private EditText watermarkInput;
    private int selectedColor;
    private SeekBar fontSizeBar;
    private SeekBar alphaBar;

    /**
     * The whole view is built in the constructor, so the saved values are read once, when the
     * dialog is created.
     */
    public WatermarkDialog(@NonNull Context context, WatermarkListener listener) {
        super(context);
        initView(context,listener);
    }

    private void initView(Context context, WatermarkListener listener) {
        setTitle("添加防盗用标记");
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_watermark, null);
        setView(root);

        watermarkInput = root.findViewById(R.id.et_watermark);
        String text = PrefStore.getString("pdf_waterMark_text", null);
        // An empty saved text leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(text)){
            watermarkInput.setText(text);
        }
        RecyclerView colorsView = root.findViewById(R.id.rvColors);
        colorsView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        colorsView.setHasFixedSize(true);
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(context);
        colorsView.setAdapter(colorAdapter);
        colorAdapter.setColorSelectListener(new ColorPickerAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                selectedColor = color;
            }
        });
        int fontColor = PrefStore.getInt("pdf_waterMark_fontColor", Color.BLACK);
        // selectedColor is set from the stored value directly, so confirming without touching the
        // picker keeps the previous color.
        this.selectedColor = fontColor;
        colorAdapter.selectColor(fontColor);

        fontSizeBar = root.findViewById(R.id.sb_size);
        fontSizeBar.setProgress(PrefStore.getInt("pdf_waterMark_fontSize", 20));

        alphaBar = root.findViewById(R.id.sb_alpha);
        alphaBar.setProgress(PrefStore.getInt("pdf_waterMark_fontAlpha", 127));

        setButton(BUTTON_POSITIVE, "确认", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener the confirm button saves nothing and reports nothing.
                if (listener!=null){
                    String text = watermarkInput.getText().toString();
                    if (!TextUtils.isEmpty(text)){
                        int fontSize = fontSizeBar.getProgress();
                        int alpha = alphaBar.getProgress();
                        // Values are saved before the listener runs, so the next dialog opens with
                        // them.
                        PrefStore.putString("pdf_waterMark_text", text);
                        PrefStore.putInt("pdf_waterMark_fontColor", selectedColor);
                        PrefStore.putInt("pdf_waterMark_fontSize", fontSize);
                        PrefStore.putInt("pdf_waterMark_fontAlpha", alpha);

                        listener.onConfirm(text,selectedColor,fontSize,alpha);
                    }else {
                        // Empty text only shows an error toast; AlertDialog buttons still close
                        // the dialog after the click, so the user has to open it again.
                        Toasty.error(getContext(), "文本不能为空",
                                Toast.LENGTH_LONG, true).show();
                    }
                }
            }
        });
        // The empty handler means Cancel only closes the dialog, and nothing is saved.
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }

    public interface WatermarkListener{
        void onConfirm(String text,int color,int fontSize,int alpha);
    }
}
