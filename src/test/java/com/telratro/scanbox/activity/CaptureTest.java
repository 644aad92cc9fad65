/*
 * Robolectric tests that drive the document capture screen, the crop screen and the plain capture
 * screen through their views, menus and started intents, then check the database and the result
 * intents. setUp grants camera and storage permissions, logs an account in, and draws a photo
 * whose path it gives to ShadowCameraView, so every shutter press in these tests yields that file.
 * A screen started by the code under test is read with TestApp.nextStarted and is not run. Its
 * answer is fed back through receiveResult, and cropReturns plays the crop screen's part that way.
 * Dialogs and loaded views that appear later are reached with TestApp.waitFor or by idling the
 * main looper.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.io;
import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.ShadowCameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.szxsx.aiscaner.R;
import com.telratro.lib.net.WeChatLoginResponseBody;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.events.ScanEvent;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.widget.MaskView;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * Document capture, crop, plain capture, and the route gate they pass through. The
 * camera is ShadowCameraView: a taken picture is the file the test names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCameraView.class, instrumentedPackages = "com.otaliastudios.cameraview")
public class CaptureTest {

    /**
     * The JPEG drawn in setUp. It serves as the camera's picture and as the album selection, and
     * its directory holds the crop test's output file.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts logged in; the route gate test logs out first to reach the login
        // screen.
        AccountManager.getInstance().updateWeChatLogin(new WeChatLoginResponseBody(7, "s", "t", 3600));
        // A light page on a dark table.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Canvas over the 300 x 200 bitmap, which is dark except for one white rectangle.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Canvas.drawRect excludes right and bottom, so the white pixels run from 60,40 to
        // 239,159, the corners the crop test expects to be detected.
        canvas.drawRect(60, 40, 240, 160, paint);
        photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG is lossy, so the page edges are not exact; the crop test allows 3 pixels either
            // way on each detected corner.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Set only after the file is fully written and closed, so the camera never hands out a
        // partial picture.
        System.setProperty(ShadowCameraView.PICTURE, photo.getPath());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * list scrolls and idles first. The two seconds afterwards let posted work and animations run
     * before the caller checks the result.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The crop screen's part, as the user finishing it leaves it: the page written to savePath. */
    private static void cropReturns(Activity capture, Intent cropIntent) throws Exception {
        // savePath is chosen by the screen that started the crop; the file must exist before the
        // result arrives, because that screen reads it on receipt.
        String savePath = cropIntent.getStringExtra("savePath");
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            // The page is the whole input image re-encoded as PNG, without cropping.
            decode(cropIntent.getStringExtra("imagePath")).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult matches the result to the crop intent, so the capture screen's result
        // handler runs with cropPath pointing at the file just written.
        shadowOf(capture).receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("cropPath", savePath));
    }

    /**
     * BitmapFactory.decodeStream returns null when the stream is not a decodable image.
     */
    private static Bitmap decode(String path) throws Exception {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static MaterialDialog latestDialog() throws Exception {
        // The cast on the next line depends on this condition: the newest dialog must be a
        // MaterialDialog and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void routeGateAsksForLoginUnlessTrialThenContinues() throws Exception {
        // With nobody logged in, the route below must be stopped by the login gate.
        AccountManager.getInstance().logout();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Asks ARouter for the document capture route; instead of that screen, the login screen is
        // started.
        ARouter.getInstance().build("/scanbox/takeDocPhoto").navigation(host);
        assertEquals(WechatLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logged in, the held route goes on when the login reports back.
        AccountManager.getInstance().updateWeChatLogin(new WeChatLoginResponseBody(7, "s", "t", 3600));
        // The ScanEvent stands for the login reporting back; with an account now set, the held
        // route goes on and starts the capture screen.
        EventBus.getDefault().post(new ScanEvent());
        Intent resumed = nextStarted();
        assertEquals(TakeDocPhotoActivity.class.getName(), resumed.getComponent().getClassName());
    }

    @Test
    public void documentCaptureChoosesTypeZoomsFlashesAndSavesPagesIntoOneDocument() throws Exception {
        // docId -1 asks for a new document, so the first saved page creates one.
        TakeDocPhotoActivity activity = Robolectric.buildActivity(TakeDocPhotoActivity.class,
                new Intent().putExtra("docId", -1)).setup().get();
        // Two seconds of looper time let setup finish laying out the category and type lists.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        RecyclerView categories = activity.findViewById(R.id.rv_category);
        RecyclerView types = activity.findViewById(R.id.rv_scan_type);
        MaskView mask = activity.findViewById(R.id.mask_view);
        TextView tip = activity.findViewById(R.id.atv);

        // 个人证件: its five types, the ID-card mask first; 中国护照 gets a 125 x 88 window.
        clickItem(categories, 3);
        assertEquals(5, types.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mask.getVisibility());
        RectF window = mask.getMaskRect();
        // The mask is checked by aspect ratio, not size, since its size follows the view's
        // dimensions: 856 / 540 is about 1.585.
        assertEquals(856f / 540f, window.width() / window.height(), 0.01f);
        assertEquals("请对准放入扫描物件", tip.getText().toString());
        // Position 4 is the last of the five types; 125 / 88 is about 1.42.
        clickItem(types, 4);
        window = mask.getMaskRect();
        assertEquals(125f / 88f, window.width() / window.height(), 0.01f);
        // 发票: no mask, the scan frame and the invoice tip.
        clickItem(categories, 6);
        // INVISIBLE rather than GONE, so the mask keeps its place in the layout.
        assertEquals(View.INVISIBLE, mask.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_rect).getVisibility());
        assertEquals(activity.getString(R.string.scan_toast_invoice), tip.getText().toString());

        // A pinch moves the zoom bar; dragging the bar to its middle zooms to 0.5.
        CameraView camera = activity.findViewById(R.id.camera);
        VerticalRangeSeekBar zoomBar = activity.findViewById(R.id.vr_zoom);
        // A pinch to 0.25 shows the bar at progress 25, so the bar's 0 to 100 maps to zoom 0 to 1.
        ShadowCameraView.pinch(camera, 0.25f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, zoomBar.getVisibility());
        assertEquals(25f, zoomBar.getLeftSeekBar().getProgress(), 0.01f);
        long now = SystemClock.uptimeMillis();
        // Down then up at the bar's centre sets progress 50, which maps to zoom 0.5. The
        // coordinates are local to the bar because the events are sent to the bar itself.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            zoomBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, zoomBar.getWidth() / 2f, zoomBar.getHeight() / 2f, 0));
        }
        assertEquals(0.5f, camera.getZoom(), 0.01f);

        // The torch menu item sets the camera's flash to TORCH.
        shadowOf(activity).clickMenuItem(R.id.item_torch);
        assertEquals(Flash.TORCH, camera.getFlash());

        // Shutter -> crop -> a new document with the page -> 继续扫描 -> the next page joins it.
        activity.findViewById(R.id.iv_take_photo).performClick();
        // The shutter starts the crop screen first.
        Intent crop = nextStarted();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // A matching length shows the captured file is the photo written out unchanged; only the
        // length is compared.
        assertEquals(photo.length(), new File(crop.getStringExtra("imagePath")).length());
        cropReturns(activity, crop);
        // NEGATIVE keeps the capture screen open for the next page.
        DialogActionExtKt.getActionButton(latestDialog(), WhichButton.NEGATIVE).performClick();

        activity.findViewById(R.id.tv_album).performClick();
        // The album button opens Matisse; its result is handed back with the photo's own path as
        // the one selection.
        Intent album = nextStarted();
        assertEquals(MatisseActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo.getPath()))));
        crop = nextStarted();
        // An album pick goes to crop under its own path, whereas a shutter picture is handed over
        // as another file.
        assertEquals(photo.getPath(), crop.getStringExtra("imagePath"));
        cropReturns(activity, crop);
        // The dialog after the second page is kept, to press its other button once the database is
        // checked.
        MaterialDialog rescan = latestDialog();

        // getRootDoc is read on the background path that io runs.
        Doc doc = io(() -> ServerApi.getInstance().getDatabase().docDao.getRootDoc());
        List<Picture> pages = io(() -> ServerApi.getInstance().getDatabase().pageDao.getByDocId(doc.getId()));
        // Two pages and a count of 2 show that the album page joined the document the shutter page
        // created.
        assertEquals(2, pages.size());
        assertEquals(2, doc.getCount());
        // The title starts with the category selected last, 发票.
        assertTrue(doc.getTitle().startsWith("发票_"));
        assertTrue(new File(pages.get(1).getPath()).exists());

        // 识别 opens recognition for the page just saved.
        DialogActionExtKt.getActionButton(rescan, WhichButton.POSITIVE).performClick();
        Intent scan = nextStarted();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Recognition is opened for pages.get(1), the album page saved last, and the capture
        // screen finishes.
        assertEquals(pages.get(1).getId(), scan.getIntExtra("pictureId", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropShowsCornersRotatesAndSavesOrAsksBeforeLeaving() throws Exception {
        // The nanoTime suffix keeps the output name unique in the temp directory.
        File saved = new File(photo.getParent(), "crop-" + System.nanoTime() + ".png");
        Intent intent = new Intent().putExtra("imagePath", photo.getPath()).putExtra("savePath", saved.getPath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        CropImageView cropView = activity.findViewById(R.id.iv_crop);
        // Corner detection completes later; the points stay null until it does.
        waitFor(() -> cropView.getCropPoints() != null);
        // The page's corners are found (the light rectangle at 60,40 - 239,159).
        Point[] detected = cropView.getCropPoints();
        // Points run top-left, top-right, bottom-right, bottom-left, so index 0 is the top-left
        // corner and index 2 the bottom-right.
        assertTrue(Math.abs(detected[0].x - 60) <= 3 && Math.abs(detected[0].y - 40) <= 3);
        assertTrue(Math.abs(detected[2].x - 239) <= 3 && Math.abs(detected[2].y - 159) <= 3);

        View bar = activity.findViewById(R.id.bnv_bar);
        // Crop-all sets the corners to the full image: 0 to 299 across and 0 to 199 down for 300 x
        // 200.
        bar.findViewById(R.id.item_crop_all).performClick();
        assertEquals(Arrays.asList(new Point(0, 0), new Point(299, 0), new Point(299, 199), new Point(0, 199)),
                Arrays.asList(cropView.getCropPoints()));
        bar.findViewById(R.id.item_crop_ai).performClick();
        // Crop-ai restores exactly the points found earlier.
        assertEquals(Arrays.asList(detected), Arrays.asList(cropView.getCropPoints()));
        // A quarter turn swaps the sides; the whole turned image is kept.
        bar.findViewById(R.id.item_rotate_right).performClick();
        bar.findViewById(R.id.item_crop_all).performClick();
        assertEquals(Arrays.asList(new Point(0, 0), new Point(199, 0), new Point(199, 299), new Point(0, 299)),
                Arrays.asList(cropView.getCropPoints()));

        // Back asks first; 取消 stays.
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button has no id here; each ImageButton child of the toolbar is clicked
        // to press it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // NEGATIVE is the cancel choice: the activity stays open.
        DialogActionExtKt.getActionButton(latestDialog(), WhichButton.NEGATIVE).performClick();
        assertTrue(!activity.isFinishing());

        // Done writes the page to savePath and finishes with RESULT_OK and cropPath set to that
        // path.
        shadowOf(activity).clickMenuItem(R.id.item_crop_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(saved.getPath(), shadowOf(activity).getResultIntent().getStringExtra("cropPath"));
        Bitmap page = decode(saved.getPath());
        // The saved page is taller than wide, so the rotation was kept.
        assertTrue(page.getHeight() > page.getWidth());
    }

    @Test
    public void plainCaptureReturnsPathAndChosenType() throws Exception {
        // types and prompts pair up by index: the prompt shown belongs to the selected type.
        Intent intent = new Intent()
                .putStringArrayListExtra("types", new ArrayList<>(Arrays.asList("签名", "红色印章")))
                .putStringArrayListExtra("prompts", new ArrayList<>(Arrays.asList("签在白纸上", "印章盖在白纸上")));
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView prompt = activity.findViewById(R.id.atv);
        // With no selection made, the first type's prompt is shown.
        assertEquals("签在白纸上", prompt.getText().toString());
        clickItem(activity.findViewById(R.id.rv_types), 1);
        assertEquals("印章盖在白纸上", prompt.getText().toString());
        // The flash button's menu sets the camera's flash.
        activity.findViewById(R.id.iv_flash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last root name is taken as the popup's window, it being added after the activity's.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView flashMenu = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]).findViewById(com.skydoves.powermenu.R.id.power_menu_listView);
        // Position 3 is the entry this test ties to Flash.TORCH.
        flashMenu.performItemClick(null, 3, 3);
        assertEquals(Flash.TORCH, ((CameraView) activity.findViewById(R.id.camera)).getFlash());

        activity.findViewById(R.id.tv_take_photo).performClick();
        // The shutter on this screen also leads to the crop screen.
        Intent crop = nextStarted();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        cropReturns(activity, crop);
        // Once crop returns, the screen finishes at once. Its result holds path set to savePath
        // and type set to the selected index 1. The default -2 tells a missing extra apart from
        // -1.
        assertTrue(activity.isFinishing());
        assertEquals(crop.getStringExtra("savePath"), shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("type", -2));

        // Without types there is no type strip and the result type is -1.
        TakePhotoActivity plain = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.rv_types).getVisibility());
        plain.findViewById(R.id.tv_take_photo).performClick();
        cropReturns(plain, nextStarted());
        // With no types, the result type is -1 while a path is still returned.
        assertEquals(-1, shadowOf(plain).getResultIntent().getIntExtra("type", -2));
        assertNotNull(shadowOf(plain).getResultIntent().getStringExtra("path"));
    }
}
