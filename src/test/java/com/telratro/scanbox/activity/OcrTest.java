/*
 * Drives the scan and page screens under Robolectric against ReplacementServer, the way a user
 * would. Each test first activates the device through ServerApi. It then renders text lines into a
 * JPEG, saves that image as a new document's page, and starts ScanActivity with the intent the
 * capture screen sends. It follows the started intents into PictureActivity's OCR tab.
 * Asynchronous Rx results land in one-element arrays that waitFor polls. Assertions read the page
 * back through DocumentManager, the clipboard, started intents, toasts and the latest dialog. The
 * only state shared between tests is the server, which restoreServer resets.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.first;
import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.bin.david.form.core.SmartTable;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.lib.ocr.EOcrInfoType;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.stub.server.ReplacementServer;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import lib.toolkit.core.Permissions;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Recognizing a page (ScanActivity: upload, OCR on the replacement server, result stored, AI tab)
 * and the OCR tab (text, key-values, table), as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OcrTest {

    /**
     * Puts ReplacementServer back after each test, because tests change it: one marks the device
     * paid, and another stops and restarts it.
     */
    @After
    public void restoreServer() {
        ReplacementServer.reset();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Activates and initialises this device (permissions granted); paid through the server's own test call. */
    private static void device(boolean paid) {
        shadowOf(app()).grantPermissions(Permissions.PERMISSIONS);
        // The one-element array lets the inner lambda record its result. waitFor then holds until
        // initDevice, which is subscribed inside activate's subscriber, has emitted.
        Object[] done = new Object[1];
        ServerApi.getInstance().activate().subscribe(id -> ServerApi.getInstance().initDevice().subscribe(b -> done[0] = b));
        waitFor(() -> done[0] != null);
        if (paid) {
            // Marking the device paid on the server is followed by queryDevicePay2 fetching the
            // flag and updatePayStatus storing it locally. The wait holds until canUseApp reflects
            // that local state.
            ReplacementServer.setDevicePaid(ServerApi.getInstance().getDeviceId(), true);
            ServerApi.getInstance().queryDevicePay2().subscribe(b -> AccountManager.getInstance().updatePayStatus(b.result));
            waitFor(() -> ServerApi.getInstance().canUseApp());
        }
    }

    /** A new document's page: a picture of the lines printed in a CJK font (tabs part the cells). */
    @SuppressWarnings("unchecked")
    private static Picture page(EScanPictureType type, String... lines) throws Exception {
        // Headless mode lets AWT draw into a BufferedImage without a display.
        System.setProperty("java.awt.headless", "true");
        // The image is 1000 pixels wide and 100 pixels high plus 100 per line. For two lines that
        // gives 300 pixels, with baselines at 110 and 210.
        BufferedImage image = new BufferedImage(1000, 100 + 100 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        // The font comes from a TrueType collection file scaled to 48 points, so both the Latin
        // and the CJK lines are drawn with it.
        g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc")).deriveFont(48f));
        for (int i = 0; i < lines.length; i++) {
            String[] cells = lines[i].split("\t");
            // Cells start at x=60 and sit 450 pixels apart. A row such as "名称\t数量" therefore puts
            // its two cells at x=60 and x=510.
            for (int c = 0; c < cells.length; c++) g.drawString(cells[c], 60 + 450 * c, 110 + 100 * i);
        }
        // The JPEG goes into a file that DocumentManager allocates and is then saved as a picture.
        // The emitted Pair holds the Doc and the Picture, and only the Picture is returned.
        File file = DocumentManager.getInstance().newImageFile();
        ImageIO.write(image, "jpeg", file);
        Object[] saved = new Object[1];
        DocumentManager.getInstance().savePicture(-1, type, file.getPath(), null).subscribe(p -> saved[0] = p);
        waitFor(() -> saved[0] != null);
        return ((Pair<Doc, Picture>) saved[0]).second;
    }

    /**
     * Re-reads the page by its document and page ids, so assertions see what was persisted rather
     * than the Picture object passed in.
     */
    private static Picture stored(Picture page) {
        Object[] found = new Object[1];
        DocumentManager.getInstance().getDocumentAndPage(page.getDocId(), page.getId()).subscribe(p -> found[0] = p.second);
        waitFor(() -> found[0] != null);
        return (Picture) found[0];
    }

    /** The scan screen as the capture screen opens it ("recognize", open=true). */
    private static Intent scanIntent(Picture page) {
        // The extras carry the page's ids, image path and OCR type, so ScanActivity works on the
        // same stored page that stored() later re-reads.
        return new Intent(app(), ScanActivity.class).putExtra("docId", page.getDocId()).putExtra("pictureId", page.getId())
                .putExtra("imagePath", page.getPath()).putExtra("imageType", page.getOcrType()).putExtra("open", true);
    }

    /** Recognizes the page on the scan screen and opens the page screen it leads to. */
    private static PictureActivity recognizeAndOpen(Picture page) {
        // The next started intent must be the page screen, and by then ScanActivity must be
        // finishing itself. Its controller is destroyed so its lifecycle ends before the page
        // screen is built.
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, scanIntent(page)).setup();
        Intent picture = nextStarted();
        assertTrue(scan.get().isFinishing());
        scan.destroy();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // fragIndex 1 selects the tab holding cl_text. The wait holds until the ViewPager shows
        // item 1, the picture is loaded and that container exists.
        assertEquals(1, picture.getIntExtra("fragIndex", 0));
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        waitFor(() -> activity.getPicture() != null && ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() == 1
                && activity.findViewById(R.id.cl_text) != null);
        return activity;
    }

    /**
     * Gathers, depth first, the text of every TextView under a view (EditTexts included), each
     * followed by a newline. Any other leaf adds nothing. For a row with "姓名" and "张三" the result
     * is "姓名\n张三\n", which is the form the key-value checks search for.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Polls until the newest dialog is a showing MaterialDialog whose window text contains the
     * message. An older dialog that is still visible therefore does not satisfy the wait.
     */
    private static MaterialDialog dialogSaying(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void recognizedTextIsStoredAndWorkedOnInTheAiTab() throws Exception {
        device(true);
        Picture page = page(EScanPictureType.GeneralBasicOCR, "Hello Scanner 2024", "扫描文档识别");
        List<String> prompts = new ArrayList<>();
        // The recorder must be registered before recognizeAndOpen builds ScanActivity, otherwise
        // the prompts shown during upload and recognition are missed.
        app().registerActivityLifecycleCallbacks(new PromptRecorder(prompts));

        PictureActivity activity = recognizeAndOpen(page);
        // The progress prompt carries a percentage, for example "正在做在线分析...(42%)". The regex
        // escapes the dots and parentheses and accepts any run of digits.
        assertTrue(prompts.toString(), prompts.stream().anyMatch(p -> p.matches("正在做在线分析\\.\\.\\.\\(\\d+%\\)")));
        assertTrue(prompts.contains("提交AI服务精确识别中..."));
        assertEquals(EOcrInfoType.OCR_TEXT.getValue(), (int) stored(page).getOcrInfoType());
        EditText text = activity.findViewById(R.id.et_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_text).getVisibility());
        assertTrue(text.getText().toString(), text.getText().toString().contains("Hello Scanner 2024"));

        // Copy puts the field's whole text into the clipboard as the first item of the primary
        // clip.
        activity.findViewById(R.id.iv_text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.iv_text_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // The edit button toggles: the first tap enters editing and the second saves. The stored
        // ocrInfo is the new text as a JSON string literal, hence the quotes in the expected
        // value.
        activity.findViewById(R.id.iv_text_edit).performClick();
        text.setText("改过的文字");
        activity.findViewById(R.id.iv_text_edit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\"改过的文字\"", stored(page).getOcrInfo());
        assertEquals("改过的文字", ((EditText) activity.findViewById(R.id.et_text)).getText().toString());

        // Rescanning starts ScanActivity on the same image path. Once that runs, the still-open
        // page screen's text field is refreshed with recognized text that again contains the drawn
        // first line, replacing the edit.
        activity.findViewById(R.id.iv_text_scan).performClick();
        Intent rescan = nextStarted();
        assertEquals(ScanActivity.class.getName(), rescan.getComponent().getClassName());
        assertEquals(page.getPath(), rescan.getStringExtra("imagePath"));
        Robolectric.buildActivity(ScanActivity.class, rescan).setup();
        waitFor(() -> ((EditText) activity.findViewById(R.id.et_text)).getText().toString().contains("Hello Scanner 2024"));
    }

    @Test
    public void leavingDuringTheUploadDropsTheScan() throws Exception {
        device(true);
        Picture page = page(EScanPictureType.GeneralBasicOCR, "Hello Scanner 2024");
        // Routing Rx io work to a TestScheduler while ScanActivity is set up keeps the upload
        // queued. The handler is reset right away so the later helpers use the normal io
        // scheduler.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, scanIntent(page)).setup();
        RxJavaPlugins.reset();
        TextView prompt = scan.get().findViewById(R.id.tv_prompt);
        // The prompt is captured before the screen is torn down. Then the queued work is released
        // and the main looper drained. An unchanged prompt shows that the upload's outcome was not
        // applied to the destroyed screen.
        String shown = prompt.getText().toString();
        scan.pause().stop().destroy();
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, prompt.getText().toString());
    }

    @Test
    public void cardLabelsBecomeKeyValuesThatCanBeEdited() throws Exception {
        device(true);
        // Each label is separated from its value by a space, and the second line holds two pairs.
        PictureActivity activity = recognizeAndOpen(page(EScanPictureType.IDCardOCRFront, "姓名 张三", "性别 男 民族 汉"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_keyvalues).getVisibility());
        RecyclerView rows = activity.findViewById(R.id.rv_keyvalues);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("姓名\n张三") && shown.contains("性别\n男"));
        activity.findViewById(R.id.iv_kv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Copy writes each pair as label, space, value and newline, for example "姓名 张三\n". The
        // share chooser's inner intent must carry exactly that text.
        assertTrue(copied, copied.contains("姓名 张三\n") && copied.contains("性别 男\n"));
        activity.findViewById(R.id.iv_kv_share).performClick();
        assertEquals(copied, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.iv_kv_edit).performClick();
        // Rows are found by the label at the start of their collected text rather than by
        // position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).startsWith("姓名")) {
                ((EditText) rows.getChildAt(i).findViewById(R.id.et_value)).setText("李四");
            }
        }
        activity.findViewById(R.id.iv_kv_edit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Picture saved = stored(activity.getPicture());
        // Stored ocrInfo is JSON in which each field keeps a key, its label and its value. The
        // edited 姓名 field appears with key Name and the new value.
        assertTrue(saved.getOcrInfo(), saved.getOcrInfo().contains("{\"key\":\"Name\",\"label\":\"姓名\",\"value\":\"李四\"}"));

        // A driver licence's answer holds every field of its struct, so its labels show too.
        String licence = texts(recognizeAndOpen(page(EScanPictureType.DriverLicenseOCRFront, "姓名 赵文博", "国籍 中国")).findViewById(R.id.rv_keyvalues));
        assertTrue(licence, licence.contains("姓名\n赵文博") && licence.contains("国籍\n中国"));
    }

    @Test
    public void tableResultShowsItsSheetAndExportsToXls() throws Exception {
        device(true);
        // Tab-separated cells give a two-column table: header row 名称/数量 and data row 纸张/300.
        PictureActivity activity = recognizeAndOpen(page(EScanPictureType.RecognizeTableOCR, "名称\t数量", "纸张\t300"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_table).getVisibility());
        SmartTable<?> table = activity.findViewById(R.id.table);
        // The table's data can arrive after the page is open, so the wait comes before the columns
        // are counted.
        waitFor(() -> table.getTableData() != null);
        assertEquals(2, table.getTableData().getColumns().size());
        assertEquals("Sheet1", texts(activity.findViewById(R.id.rv_sheets)).trim());

        // Saving writes a workbook into sx_scanbox/excel under external storage. Exactly one file
        // is expected there, which assumes the directory starts empty.
        activity.findViewById(R.id.iv_table_save).performClick();
        dialogSaying("保存成功");
        File[] exported = new File(Environment.getExternalStorageDirectory(), "sx_scanbox/excel").listFiles();
        assertEquals(1, exported.length);
        // HSSFWorkbook reads the binary .xls format. Cell (0,0) holds the header 名称, and cell
        // (1,1) holds 300 as a string cell, not a number.
        try (FileInputStream in = new FileInputStream(exported[0])) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            assertEquals("名称", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("300", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }

    @Test
    public void unpaidUserMeetsTheVipGateOrAnAdThatNeverComes() throws Exception {
        device(false);
        // The doOcr count is taken first so the end of the test can show that the unpaid device
        // sent no recognition request.
        int ocrCalls = ReplacementServer.callCount("doOcr");
        // A page with no lines is a blank 1000 by 100 image; this test never reaches recognition.
        Picture page = page(EScanPictureType.GeneralBasicOCR);
        Intent open = new Intent(app(), PictureActivity.class).putExtra("docId", page.getDocId())
                .putExtra("pictureId", page.getId()).putExtra("fragIndex", 1);
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class, open).setup().get();
        // The page screen opens directly on tab 1, and the wait holds until rl_ocr, which contains
        // the recognize button, is visible.
        waitFor(() -> activity.findViewById(R.id.rl_ocr) != null && activity.findViewById(R.id.rl_ocr).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btn_ocr).performClick();
        Intent scan = nextStarted();
        // The same scan intent is used twice. The first screen takes the VIP dialog's positive
        // button, which starts VipActivity and finishes the screen. The second screen takes the
        // negative button, which is the ad path.
        ScanActivity gated = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        DialogActionExtKt.getActionButton(dialogSaying("成为VIP会员"), WhichButton.POSITIVE).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gated.isFinishing());

        ScanActivity adOffer = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        DialogActionExtKt.getActionButton(dialogSaying("成为VIP会员"), WhichButton.NEGATIVE).performClick();
        waitFor(adOffer::isFinishing);
        // When no video ad loads, the screen finishes with a toast saying the ad cannot load, and
        // the doOcr count stays where it started.
        assertEquals("暂时无法加载视频广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(ocrCalls, ReplacementServer.callCount("doOcr"));
    }

    @Test
    public void uploadErrorOffersRetryAndAPictureWithoutTextGetsTheParseErrorMessage() throws Exception {
        device(true);
        Picture blank = page(EScanPictureType.GeneralBasicOCR);
        int ocrCalls = ReplacementServer.callCount("doOcr");
        // Stopping the server makes the upload fail, so ScanActivity shows an AlertDialog. The
        // finally block restarts the server even if the wait fails, so the retry and later tests
        // can reach it.
        ReplacementServer.stop();
        try {
            Robolectric.buildActivity(ScanActivity.class, scanIntent(blank)).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            ReplacementServer.start();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the retry the server answers, but the blank image holds no text, so the
        // parse-error dialog appears. doOcr has been called exactly once more, because the attempt
        // made while the server was stopped never reached it.
        dialogSaying("没有识别足够的信息，请拍摄清晰后再次扫描");
        assertEquals(ocrCalls + 1, ReplacementServer.callCount("doOcr"));
        // No OCR result is stored for a page in which recognition found no text.
        assertEquals(null, stored(blank).getOcrResult());
        // A request the server refuses (a non-zero code) comes back as a result with nothing read.
        assertEquals(null, first(ServerApi.getInstance().recognize(EScanPictureType.GeneralBasicOCR, "nowhere")).getResult());
    }

    /** Records every text the scan screen's prompt shows, from the moment the screen is created. */
    private static final class PromptRecorder implements Application.ActivityLifecycleCallbacks {
        /**
         * The caller owns this list and reads it after the scan. Entries are appended in the order
         * the prompt changes, and duplicates are kept.
         */
        private final List<String> prompts;

        PromptRecorder(List<String> prompts) {
            this.prompts = prompts;
        }

        /**
         * By the time the post-create callback runs, onCreate has completed, so tv_prompt can be
         * found. The watcher then records every later text change on it.
         */
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            if (!(activity instanceof ScanActivity)) return;
            ((TextView) activity.findViewById(R.id.tv_prompt)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    prompts.add(s.toString());
                }
            });
        }

        /**
         * The remaining interface callbacks ignore every event.
         */
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        public void onActivityDestroyed(Activity activity) {}
    }
}
