package com.telratro.scanbox.activity.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.szxsx.aiscaner.R;
import com.telratro.scanbox.activity.picture.watermark.WatermarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Editing a page (J18 doodle, J19 watermark, J20 filters), each run from the page screen's call
 * as a user runs it, checked on the saved file's pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditingTest {

    @Test
    public void watermarkIsDrawnOverTheMiddleOfThePageAndCancelLeavesIt() throws Exception {
        File page = page(Color.WHITE);
        byte[] before = Files.readAllBytes(page.toPath());

        WatermarkActivity cancelled = startWatermark(page);
        ((EditText) cancelled.findViewById(R.id.et_watermark)).setText("SCANBOX");
        cancelled.onBackPressed();
        assertNotEquals(Activity.RESULT_OK, shadowOf(cancelled).getResultCode());
        assertArrayEquals(before, Files.readAllBytes(page.toPath()));

        WatermarkActivity activity = startWatermark(page);
        ((EditText) activity.findViewById(R.id.et_watermark)).setText("SCANBOX");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_done, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(page.getPath());
        assertTrue(changed(saved, 70, 120, 130, 180) > 0);
        assertEquals(0, changed(saved, 0, 0, 40, 40) + changed(saved, 160, 260, 200, 300));
    }

    private WatermarkActivity startWatermark(File page) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WatermarkActivity.start(caller, page.getPath(), 11112);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A 200x300 page of one colour, as the page files are stored (PNG). */
    static File page(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How many pixels in the rectangle differ from white. */
    static int changed(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    count++;
                }
            }
        }
        return count;
    }
}
