/*
 * Keeps the decoded original in memory and draws a fresh watermarked copy from it on every text
 * change, so edits never stack up. Saving draws once more from the original and writes it as PNG
 * over the path given at start. If the text is empty on save, the screen closes with no result
 * set.
 */
package com.telratro.scanbox.activity.picture.watermark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.szxsx.aiscaner.R;

import java.io.FileOutputStream;

/**
 * Draws a typed text as a watermark across the middle of the page image and, once saved,
 * overwrites the image file; the caller gets RESULT_OK only after the file is written.
 */
public class WatermarkActivity extends AppCompatActivity {

    /**
     * This path is read in onCreate and overwritten by save.
     */
    private String imagePath;
    /**
     * Never drawn on; drawWatermark copies it each time.
     */
    private Bitmap originalBitmap;
    private ImageView previewView;
    private EditText watermarkInput;

    public static void start(Activity context, String imagePath, int requestCode) {
        Intent intent = new Intent(context, WatermarkActivity.class);
        intent.putExtra("path", imagePath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        imagePath = getIntent().getStringExtra("path");
        originalBitmap = BitmapFactory.decodeFile(imagePath);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.menu_watermark);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.item_done) {
                save();
            }
            return true;
        });

        previewView = findViewById(R.id.iv_picture);
        previewView.setImageBitmap(originalBitmap);
        watermarkInput = findViewById(R.id.et_watermark);
        watermarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke makes a new full-size copy from the untouched original.
                previewView.setImageBitmap(drawWatermark(originalBitmap, s.toString()));
            }
        });
    }

    /**
     * Returns a copy of the image with the text drawn once, centred and turned 30 degrees up, in
     * half-transparent grey at a tenth of the image width.
     */
    public static Bitmap drawWatermark(Bitmap source, String text) {
        // A mutable ARGB_8888 copy, so the canvas can draw on it and the source stays unchanged.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(128, 128, 128, 128));
        // Text size follows the width: a page 1000 pixels wide gets 100-pixel text.
        paint.setTextSize(bitmap.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Rotating about the centre tilts the text 30 degrees counter-clockwise and keeps it
        // centred.
        canvas.rotate(-30, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // ascent is negative, so this baseline puts the text's vertical middle on the centre. For
        // a height of 800, ascent -80 and descent 20, the baseline is at 430 and the text spans
        // 350 to 450.
        canvas.drawText(text, bitmap.getWidth() / 2f, (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return bitmap;
    }

    private void save() {
        String text = watermarkInput.getText().toString();
        // Nothing typed leaves the page as it was.
        if (TextUtils.isEmpty(text)) {
            finish();
            return;
        }
        // Writes over the original file. If this throws, the exception is printed and the screen
        // stays open with no result.
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            // The file is written as PNG whatever its extension.
            drawWatermark(originalBitmap, text).compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
