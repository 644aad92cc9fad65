/*
 * Robolectric test with native graphics for ImageProcessor.cropDocument. It draws a synthetic
 * photo of a light page with a dark stroke, saves it as a JPEG in the cache dir, and checks three
 * things: the crop is close to the stroke's bounds, the crop's background is transparent, and
 * enough opaque dark ink is kept. A second, blank photo must come back uncropped at 600x400.
 */
package com.telratro.scanbox.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessorTest {

    /** A 600x400 photo of a light page with a dark zigzag stroke spanning (200,150)-(400,250). */
    public static void drawMarkedPage(String path) throws IOException {
        Bitmap page = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.rgb(235, 235, 228));
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(30, 30, 40));
        ink.setStrokeWidth(8);
        // The three segments span x 200..400 and y 150..250. Widening that box by the 8 px stroke
        // gives the 208 x 108 the test expects.
        canvas.drawLines(new float[]{200, 250, 260, 150, 260, 150, 320, 250, 320, 250, 400, 160}, ink);
        try (FileOutputStream out = new FileOutputStream(path)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void cropsThePhotoToTheMarkAndClearsItsBackground() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mark.jpeg");
        drawMarkedPage(file.getPath());

        Bitmap mark = ImageProcessor.cropDocument(file.getPath());

        // Width and height may each be off by up to 8 pixels, which allows for stroke caps,
        // anti-aliasing and JPEG noise.
        assertTrue(mark.getWidth() + "x" + mark.getHeight(), Math.abs(mark.getWidth() - 208) <= 8 && Math.abs(mark.getHeight() - 108) <= 8);
        // The top-left corner lies off the zigzag, so it must have been cleared to alpha 0.
        assertEquals(0, Color.alpha(mark.getPixel(0, 0)));
        int ink = 0;
        for (int y = 0; y < mark.getHeight(); y++) {
            for (int x = 0; x < mark.getWidth(); x++) {
                int p = mark.getPixel(x, y);
                // A pixel counts as ink when it is opaque and its red value is below 100.
                if (Color.alpha(p) == 255 && Color.red(p) < 100) ink++;
            }
        }
        assertTrue("ink pixels " + ink, ink > 1000);

        // A blank page has nothing to crop to: the whole photo comes back.
        Bitmap blank = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // The same background colour with no stroke, written over the same file.
        blank.eraseColor(Color.rgb(235, 235, 228));
        try (FileOutputStream out = new FileOutputStream(file)) {
            blank.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bitmap whole = ImageProcessor.cropDocument(file.getPath());
        assertEquals(600 + "x" + 400, whole.getWidth() + "x" + whole.getHeight());
    }
}
