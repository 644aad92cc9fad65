/*
 * Robolectric tests with native graphics that drive three page-editing screens: the doodle editor,
 * the filter screen and the watermark screen. Each test writes a fresh one-colour PNG with page()
 * and launches the screen from a plain caller Activity through the screen's own start method. It
 * then feeds the screen taps, drags, typed text and menu actions, and judges the result from the
 * activity's result code and from the pixels decoded out of the page file. The cancel paths also
 * compare the file's raw bytes, so any rewrite at all would fail them.
 */
package com.telratro.scanbox.activity.picture;

import static com.telratro.scanbox.TestApp.waitFor;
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.activity.picture.doodle.MyDoodleActivity;
import com.telratro.scanbox.activity.picture.doodle.dialog.AddTextDialog;
import com.telratro.scanbox.activity.picture.filter.FilterActivity;
import com.telratro.scanbox.layer.data.db.entity.Signature;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.activity.picture.watermark.WatermarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodleView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Date;
import java.util.concurrent.Executors;

/**
 * Editing a page (doodle, watermark, filters), each run from the page screen's call
 * as a user runs it, checked on the saved file's pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditingTest {

    @Test
    public void strokeShapeTextAndSignatureAreSavedOnThePageAndBackLeavesIt() throws Exception {
        // A white page lets changed() count every mark, because it counts pixels that are not
        // exactly white.
        File page = page(Color.WHITE);
        byte[] before = Files.readAllBytes(page.toPath());
        File sign = page(Color.BLACK);
        // The signature's image is a black 200x300 page; the signature dialog opened below lists
        // it from the database.
        Signature signature = new Signature(0, null, sign.getPath(), 0, "sign", new Date(0));
        // The insert runs on its own thread because Room refuses queries on the main thread, and
        // get() blocks until the row exists, before any dialog reads it.
        Executors.newSingleThreadExecutor().submit(() -> ServerApi.getInstance().getDatabase().signatureDao.insert(signature)).get();

        // Cancel path: the stroke is drawn, then back is pressed, so the page file must stay
        // byte-for-byte as it was.
        MyDoodleActivity cancelled = startDoodle(page);
        tool(cancelled, 0);
        drag(cancelled, 20, 30, 180, 30);
        cancelled.onBackPressed();
        assertNotEquals(Activity.RESULT_OK, shadowOf(cancelled).getResultCode());
        assertArrayEquals(before, Files.readAllBytes(page.toPath()));

        MyDoodleActivity activity = startDoodle(page);
        tool(activity, 0);
        drag(activity, 20, 30, 180, 30);
        activity.findViewById(R.id.btn_shape).performClick();
        // The shape button opens a popup window, so the fill-rect choice is found through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_fill_rect).performClick();
        // With fill-rect chosen, this drag draws a solid rectangle from (20, 60) to (80, 100) in
        // picture pixels.
        drag(activity, 20, 60, 80, 100);
        tool(activity, 1);
        // A tap with the text tool opens AddTextDialog, which is looked up by its tag and filled
        // with "WWW".
        drag(activity, 20, 130, 20, 130);
        DialogFragment textDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AddTextDialog.TAG);
        ((EditText) textDialog.getView().findViewById(R.id.add_text_edit_text)).setText("WWW");
        textDialog.getView().findViewById(R.id.iv_done).performClick();
        tool(activity, 2);
        // A tap with the third tool opens the dialog tagged "signature"; its list is filled
        // asynchronously, so the test waits for the content to show.
        drag(activity, 110, 200, 110, 200);
        DialogFragment signDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signature");
        waitFor(() -> signDialog.getView().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        signDialog.getView().findViewById(R.id.btn_ok).performClick();
        DoodleView doodle = (DoodleView) ((android.view.ViewGroup) activity.findViewById(R.id.doodle_container)).getChildAt(0);
        // Four items are expected: stroke, rectangle, text and signature; waiting for all four
        // keeps the save from running before the signature is placed.
        waitFor(() -> doodle.getItemCount() == 4);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_save, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(page.getPath());
        // The stroke runs along y = 30 from x = 20 to 180. This band is 120 x 2 = 240 pixels, and
        // more than 200 must be marked.
        assertTrue(changed(saved, 40, 29, 160, 31) > 200);
        // This box, 40 x 20 = 800 pixels, lies wholly inside the filled rectangle (20..80,
        // 60..100), so every one of its pixels must be changed.
        assertEquals(40 * 20, changed(saved, 30, 70, 70, 90));
        // The text is anchored at the tap point (20, 130), so this 40 x 20 box must hold more than
        // 20 marked pixels.
        assertTrue(changed(saved, 20, 130, 60, 150) > 20);
        int signed = saved.getPixel(130, 220);
        // The pixel 20 px right of and below the signature tap at (110, 200) must be strongly
        // blue, with its blue value more than 100 above its red.
        assertTrue(Color.blue(signed) > Color.red(signed) + 100);
        // This box is right of the rectangle and below the stroke, and nothing may be drawn there.
        assertEquals(0, changed(saved, 150, 60, 190, 110));
    }

    private MyDoodleActivity startDoodle(File page) {
        // A bare set-up Activity stands in as the caller, so its shadow can record the intent that
        // startForResult sends.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The page screen's edit item opens the editor like this.
        DoodleParams params = new DoodleParams();
        params.mIsFullScreen = true;
        params.mImagePath = page.getPath();
        params.mSavePath = page.getPath();
        params.mPaintUnitSize = 6f;
        params.mPaintColor = Color.BLACK;
        params.mSupportScaleItem = true;
        MyDoodleActivity.startForResult(caller, params, 11111);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The editor is built from the recorded intent, so it gets the same DoodleParams the
        // caller packed.
        MyDoodleActivity activity = Robolectric.buildActivity(MyDoodleActivity.class, intent).setup().get();
        // Running the main looper to idle lets the editor's posted work finish before any touch is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps the tool at that list position. The tests use 0 for the stroke, 1 for text and 2 for
     * the signature.
     */
    private static void tool(MyDoodleActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger on the board from one picture pixel to another (the same pixel is a tap). */
    private static void drag(MyDoodleActivity activity, float x1, float y1, float x2, float y2) {
        DoodleView board = (DoodleView) ((android.view.ViewGroup) activity.findViewById(R.id.doodle_container)).getChildAt(0);
        // Converts picture pixels to view coordinates as view = (picture - toX(0)) / unit. For
        // example, with unit 0.5 and toX(0) = 0, picture x 20 becomes view x 40.
        float u = board.getUnitSize(), left = board.toX(0), top = board.toY(0);
        long t = SystemClock.uptimeMillis();
        // Down, a move at the midpoint, then up, each 10 ms apart. Equal start and end points make
        // this a tap.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (x1 - left) / u, (y1 - top) / u, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, ((x1 + x2) / 2 - left) / u, ((y1 + y2) / 2 - top) / u, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, (x2 - left) / u, (y2 - top) / u, 0));
        // Runs the main looper so that whatever the touch posted has finished before the caller
        // inspects the board.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grayscaleFilterIsPreviewedAndSavedAsGreyPixels() throws Exception {
        // A red page, rgb(200, 40, 40), is not grey, so a grey pixel afterwards can only come from
        // the filter.
        File page = page(Color.rgb(200, 40, 40));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FilterActivity.start(caller, page.getPath(), 11113);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView strip = activity.findViewById(R.id.thumbnails);
        // The thumbnail strip gets its adapter and items asynchronously, so the test waits until
        // position 1 is bound.
        waitFor(() -> strip.getAdapter() != null && strip.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, strip.getAdapter().getItemCount());

        // Position 1 is the grayscale filter, as the assertions that follow require.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView preview = activity.findViewById(R.id.pv_picture);
        // The preview must turn grey before saving; the test samples the page's centre pixel (100,
        // 150).
        waitFor(() -> grey(((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(100, 150)));
        shadowOf(activity).clickMenuItem(R.id.item_done);
        // Done asks for confirmation in a MaterialDialog, and the positive button confirms the
        // save.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(grey(BitmapFactory.decodeFile(page.getPath()).getPixel(100, 150)));
    }

    private static boolean grey(int pixel) {
        // A pixel counts as grey when red, green and blue are equal: rgb(92, 92, 92) passes,
        // rgb(200, 40, 40) fails.
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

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
        // This 60 x 60 box is centred on the page centre (100, 150), where the watermark must
        // leave marks.
        assertTrue(changed(saved, 70, 120, 130, 180) > 0);
        // The top-left and bottom-right 40 x 40 corners must both stay fully white.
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
        // PNG is lossless, so untouched pixels decode back as exactly Color.WHITE, which is what
        // changed() relies on.
        bitmap.eraseColor(color);
        // Each call makes a new temp file, so every test edits its own page.
        File file = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How many pixels in the rectangle differ from white. */
    static int changed(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        // The rectangle is half-open: right and bottom are excluded, so (30, 70, 70, 90) covers 40
        // x 20 = 800 pixels.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // Only exact white counts as unchanged; a slightly tinted or partly transparent
                // pixel counts as changed.
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    count++;
                }
            }
        }
        return count;
    }
}
