/*
 * Exercises the PDF list, the new-PDF flow through the template and page pickers, the editor, the
 * viewer and PdfExporter's layouts, with iText's PdfReader checking the written files. Before each
 * test the device is activated and initialised and its pay state is fetched into AccountManager.
 * After each test the replacement server is reset and PdfExporter's static page size and watermark
 * go back to A4 and off. Screens are built by the test itself, so each result is passed to its
 * caller with receiveResult, and Room reads run on a worker through TestApp.io.
 */
package com.telratro.scanbox.activity.pdf;

import static com.telratro.scanbox.TestApp.io;
import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.DocumentRepository;
import com.telratro.scanbox.account.FileUtils;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.activity.PinLockActivity;
import com.telratro.scanbox.activity.TakePhotoActivity;
import com.telratro.scanbox.activity.VipActivity;
import com.telratro.scanbox.filter.PdfExporter;
import com.telratro.scanbox.layer.data.db.entity.Pdf;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.scanbox.model.ScanTemplate;
import com.telratro.stub.server.ReplacementServer;

import lib.toolkit.core.Permissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The PDF list, a new PDF, the viewer, and the PdfExporter layouts they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfTest {

    /**
     * Writes count solid JPEGs of width x height; each fill has red 40 * i with green 90 and blue
     * 160, so pages differ, and the counts used here keep red at 160 or less.
     */
    private static List<String> images(int count, int width, int height) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 90, 160));
            // Each image gets its own temp file, so callers get distinct paths.
            File file = File.createTempFile("page", ".jpg");
            try (FileOutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /**
     * Counts the entries of the page's XObject resource dictionary, 0 when it has none; the tests
     * read this as the number of images drawn on the page.
     */
    private static int imagesOn(PdfReader reader, int page) {
        PdfDictionary xObjects = reader.getPageResources(page).getAsDict(PdfName.XOBJECT);
        return xObjects == null ? 0 : xObjects.size();
    }

    /** The app's start as the splash screen runs it (activation, init, device pay state), with the permissions granted. */
    @Before
    public void startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PERMISSIONS);
        // Holds the init response so the wait knows the whole chain has finished.
        Object[] init = new Object[1];
        ServerApi.getInstance().activate()
                .flatMap(id -> ServerApi.getInstance().initDevice())
                .subscribe(response -> init[0] = response);
        waitFor(() -> init[0] != null);
        // fetchDevicePay blocks too, so a test starts only once the pay status is in
        // AccountManager.
        fetchDevicePay();
    }

    /**
     * Queries the device's pay state, stores its result in AccountManager and then fills the
     * array; callers rely on it returning only after that update, as the viewer test does after
     * the server marks the device paid.
     */
    private static void fetchDevicePay() {
        Object[] pay = new Object[1];
        ServerApi.getInstance().queryDevicePay2().subscribe(response -> {
            AccountManager.getInstance().updatePayStatus(response.result);
            pay[0] = response;
        });
        waitFor(() -> pay[0] != null);
    }

    /** Room refuses the main thread: read the library on a worker, as the app does. */
    private static List<Pdf> records() {
        return io(() -> ServerApi.getInstance().getDatabase().pdfDao.getAll());
    }

    /**
     * The same worker read for one record; tests call it inside waitFor to poll for a lock or
     * title change written in the background.
     */
    private static Pdf record(int id) {
        return io(() -> ServerApi.getInstance().getDatabase().pdfDao.get(id));
    }

    /** A PDF saved the way the edit screen saves one: the preview file copied into the library. */
    private static Pdf savedPdf(String label) throws Exception {
        // Three images at two a page (H1_W2) give the preview file two pages, which saveScanAsPdf
        // copies into the library; the viewer test's 1/2 rests on this.
        PdfExporter.writePdfByType(ScanTemplate.H1_W2, images(3, 40, 30), FileUtils.getPdfFile().getPath());
        // The thumbnail is a separate fresh JPEG, so a deletion can be checked against this
        // record's own files.
        String thumbnail = images(1, 40, 30).get(0);
        // blockingFirst waits for the saved record with its id, paths and the A5 page-type label.
        return DocumentRepository.getInstance().saveScanAsPdf(label, "A5", thumbnail).blockingFirst();
    }

    /**
     * Polls the for-result queue; each poll removes one entry, so the intent returned is the
     * oldest pending one and is not seen again.
     */
    private static Intent startedForResult(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            return (next[0] = started == null ? null : started.intent) != null;
        });
        return next[0];
    }

    private static void click(RecyclerView list, int position) {
        // The list is measured and laid out at 4000 x 4000 px just before the lookup, so holders
        // exist for recent adapter changes; an unbound position would make
        // findViewHolderForAdapterPosition return null and the click throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs work the click posted, such as adapter and menu updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetExporterAndServer() {
        // PdfExporter keeps page size and watermark as static state, so they are put back here
        // along with the server, which one test marks as paid.
        ReplacementServer.reset();
        PdfExporter.setPageSize(PageSize.A4);
        PdfExporter.setWatermarkEnabled(false);
    }

    /** Saved PDFs are listed; lock, open a locked one through the PIN screen, unlock, delete. */
    @Test
    public void listLockOpenAndDeletePdfs() throws Exception {
        Pdf first = savedPdf("2x1");
        PdfListActivity activity = Robolectric.buildActivity(PdfListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_pdf);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The wait consumes this first open, so the starts checked below come only from later
        // clicks.
        click(list, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        // one saved while the list is open comes first; the older row still opens its own PDF
        Pdf second = savedPdf("身份证");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 now holds the older record; peek waits without consuming, then the get takes the
        // intent and its pdfId is checked.
        click(list, 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(first.getId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("pdfId", -1));
        // newest first, with title, time and page type; a tap opens the viewer
        click(list, 0);
        // After the click, row 0 is the newer record with its title and the A5 type from savedPdf.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(second.getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A5", ((TextView) row.findViewById(R.id.tv_page_type)).getText().toString());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(second.getId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("pdfId", -1));

        // Select mode: locking needs the app lock first
        shadowOf(activity).clickMenuItem(R.id.menu_open_select_mode);
        // In select mode a tap selects row 0, the second record.
        click(list, 0);
        shadowOf(activity).clickMenuItem(R.id.menu_open_lock);
        assertEquals("请先开启应用锁", ShadowToast.getTextOfLatestToast());
        // With a PIN set, locking goes ahead, and only the selected record gets locked = 1.
        LockSettings.getInstance().setPinLock("1357");
        shadowOf(activity).clickMenuItem(R.id.menu_open_lock);
        waitFor(() -> record(second.getId()).getLocked() == 1);
        assertEquals(0, record(first.getId()).getLocked());
        shadowOf(activity).clickMenuItem(R.id.menu_close_select_mode);

        // A locked PDF asks for the PIN; the PIN screen's OK opens the viewer
        click(list, 0);
        // A locked record is first sent to the PIN screen for a result, not straight to the
        // viewer.
        Intent pin = startedForResult(activity);
        assertEquals(PinLockActivity.class.getName(), pin.getComponent().getClassName());
        // Plain starts so far are cleared, so the next peek sees only the viewer start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The result echoes the request's param extra, in the form the PIN screen returns.
        shadowOf(activity).receiveResult(pin, Activity.RESULT_OK,
                new Intent().putExtra("param", pin.getStringExtra("param")));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(second.getId(), viewer.getIntExtra("pdfId", -1));
        // Drains the for-result queue so the later startedForResult for unlocking cannot pick up
        // this viewer start.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the viewer start is listed there too
        }

        // Delete the selected one: record and files go
        shadowOf(activity).clickMenuItem(R.id.menu_open_select_mode);
        // Row 1 is the first record; deleting it removes its row, its PDF file and its thumbnail,
        // and the second record's file stays.
        click(list, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_delete_selected);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(second.getId(), records().get(0).getId());
        assertFalse(new File(first.getPath()).exists());
        assertFalse(new File(first.getThumbnail()).exists());
        assertTrue(new File(second.getPath()).exists());

        // Unlocking goes through the PIN screen too; delete all empties the library
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        // Unlocking all rows also goes through the PIN screen; an OK with an empty param still
        // clears the lock.
        shadowOf(activity).clickMenuItem(R.id.menu_close_lock);
        Intent unlock = startedForResult(activity);
        assertEquals(PinLockActivity.class.getName(), unlock.getComponent().getClassName());
        shadowOf(activity).receiveResult(unlock, Activity.RESULT_OK, new Intent().putExtra("param", ""));
        waitFor(() -> record(second.getId()).getLocked() == 0);
        // Delete all leaves no records and removes the remaining PDF file.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(records().isEmpty());
        assertFalse(new File(second.getPath()).exists());
    }

    /** Template, pages from two documents, edit template/size/watermark with the preview re-made, save. */
    @Test
    public void newPdfFromPickedPagesEditedAndSaved() throws Exception {
        // Four portrait 30 x 40 images, stored as two documents of two pages each.
        List<String> pages = images(4, 30, 40);
        // Images 0 and 2 start new documents through id -1, and images 1 and 3 join them by the
        // returned id.
        for (int doc = 0; doc < 2; doc++) {
            int docId = DocumentManager.getInstance().savePicture(-1, EScanPictureType.GeneralBasicOCR, pages.get(2 * doc), null)
                    .blockingFirst().first.getId();
            DocumentManager.getInstance().savePicture(docId, EScanPictureType.GeneralBasicOCR, pages.get(2 * doc + 1), null).blockingFirst();
        }
        PdfListActivity listScreen = Robolectric.buildActivity(PdfListActivity.class).setup().get();
        // The FAB starts the new-PDF screen for a result from the list.
        listScreen.findViewById(R.id.fab).performClick();
        Intent toNew = startedForResult(listScreen);

        // Template: bank card shows its sample
        PdfNewActivity newScreen = Robolectric.buildActivity(PdfNewActivity.class, toNew).setup().get();
        // Template row 1 shows a sample, and the result later carries BANK_CARD, so that is the
        // template at position 1.
        click(newScreen.findViewById(R.id.rv_template), 1);
        assertEquals(View.VISIBLE, newScreen.findViewById(R.id.layout_sample).getVisibility());
        newScreen.findViewById(R.id.btn_new).performClick();
        Intent toRes = startedForResult(newScreen);

        // Pages: sections collapse and expand, items toggle; confirm shows once something is picked
        PdfResActivity resScreen = Robolectric.buildActivity(PdfResActivity.class, toRes).setup().get();
        RecyclerView sections = resScreen.findViewById(R.id.rv_pdf_res);
        // Six rows: each of two document headers followed by its two pages; tapping header 0 hides
        // its pages to leave 4, and a second tap restores 6.
        waitFor(() -> sections.getAdapter().getItemCount() == 6);
        click(sections, 0);
        assertEquals(4, sections.getAdapter().getItemCount());
        click(sections, 0);
        assertEquals(6, sections.getAdapter().getItemCount());
        // Confirm stays hidden until a page is picked.
        assertFalse(shadowOf(resScreen).getOptionsMenu().findItem(R.id.item_confirm).isVisible());
        // Picks rows 1, 2 and 4, then unpicks row 2, leaving one page from each document: 2 paths.
        click(sections, 1);
        click(sections, 2);
        click(sections, 4);
        click(sections, 2);
        shadowOf(resScreen).clickMenuItem(R.id.item_confirm);
        List<String> picked = shadowOf(resScreen).getResultIntent().getStringArrayListExtra("imagePaths");
        assertEquals(2, picked.size());
        assertTrue(pages.containsAll(picked));

        // The new screen returns the template along with the picked pages, and the list turns that
        // into a start of the editor.
        shadowOf(newScreen).receiveResult(toRes, Activity.RESULT_OK, shadowOf(resScreen).getResultIntent());
        assertEquals(ScanTemplate.BANK_CARD, shadowOf(newScreen).getResultIntent().getSerializableExtra("pdfTemplate"));
        shadowOf(listScreen).receiveResult(toNew, Activity.RESULT_OK, shadowOf(newScreen).getResultIntent());
        PdfEditActivity edit = Robolectric.buildActivity(PdfEditActivity.class, startedForResult(listScreen)).setup().get();
        TextView pageNo = edit.findViewById(R.id.tv_page_no);
        // The bank card layout puts two cards on a page, so the two pages make 1/1.
        waitFor(() -> "1/1".equals(pageNo.getText().toString()));

        // Re-pick, keeping the picked pages and adding a new photo
        edit.findViewById(R.id.tv_pick).performClick();
        // Re-pick opens the picker again, and its FAB asks the camera for a new photo.
        Intent repick = startedForResult(edit);
        PdfResActivity again = Robolectric.buildActivity(PdfResActivity.class, repick).setup().get();
        again.findViewById(R.id.fab).performClick();
        Intent camera = startedForResult(again);
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        // The camera request names the output path; the test creates its folder and copies a page
        // there as the photo.
        String photo = camera.getStringExtra("path");
        new File(photo).getParentFile().mkdirs();
        Files.copy(new File(pages.get(3)).toPath(), new File(photo).toPath());
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo));
        // The photo joins the two kept pages, giving three paths.
        assertEquals(3, shadowOf(again).getResultIntent().getStringArrayListExtra("imagePaths").size());
        // The counter is blanked before each change, so the wait sees a freshly written value and
        // not the old one.
        pageNo.setText("");
        shadowOf(edit).receiveResult(repick, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        // Three pages at two a page give 1/2.
        waitFor(() -> "1/2".equals(pageNo.getText().toString()));

        // Edit: a passport page each, A3, a watermark; each change re-makes the preview
        pageNo.setText("");
        // The passport row is picked by enum ordinal, so the template list follows ScanTemplate
        // order; one a page gives 1/3.
        click(edit.findViewById(R.id.rv_template), ScanTemplate.PASSPORT.ordinal());
        waitFor(() -> "1/3".equals(pageNo.getText().toString()));
        pageNo.setText("");
        edit.findViewById(R.id.tv_page_size).performClick();
        // Item 0 of the size dialog is A3, as the saved page type shows below; the count stays
        // 1/3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "1/3".equals(pageNo.getText().toString()));
        pageNo.setText("");
        edit.findViewById(R.id.tv_watermark).performClick();
        AlertDialog watermark = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) watermark.findViewById(R.id.et_watermark)).setText("仅供办理");
        // Palette colour 4, size 30 and alpha 51, so the expected opacity is 1 - 51/255 = 0.8.
        click(watermark.findViewById(R.id.rvColors), 4);
        ((SeekBar) watermark.findViewById(R.id.sb_size)).setProgress(30);
        ((SeekBar) watermark.findViewById(R.id.sb_alpha)).setProgress(51);
        watermark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1/3".equals(pageNo.getText().toString()));
        // Once a watermark is applied, the button switches to the remove label.
        assertEquals("移除水印", ((TextView) edit.findViewById(R.id.tv_watermark)).getText().toString());

        // Save: the PDF holds the choices and joins the list
        edit.findViewById(R.id.ib_save).performClick();
        waitFor(edit::isFinishing);
        // Records come newest first, so index 0 is the one just saved.
        Pdf saved = records().get(0);
        assertEquals("A3", saved.getPageType());
        PdfReader reader = new PdfReader(saved.getPath());
        assertEquals(3, reader.getNumberOfPages());
        // Page 2 has A3 width and one image, the passport layout.
        assertEquals(PageSize.A3.getWidth(), reader.getPageSize(2).getWidth(), 0.1f);
        assertEquals(1, imagesOn(reader, 2));
        // the watermark: STSong-Light at the chosen size, opacity 1 - alpha/255
        assertTrue(new String(reader.getPageContent(2), "ISO-8859-1").contains("/F1 30 Tf"));
        // F1 is the font that the content stream selects at size 30.
        PdfDictionary font = reader.getPageResources(2).getAsDict(PdfName.FONT).getAsDict(new PdfName("F1"));
        assertTrue(font.getAsName(PdfName.BASEFONT).toString().startsWith("/STSong-Light"));
        // Collects the fill opacity ca of every graphics state on page 2, and the list is the
        // failure message if none is 0.8.
        PdfDictionary states = reader.getPageResources(2).getAsDict(PdfName.EXTGSTATE);
        List<Float> opacities = new ArrayList<>();
        for (PdfName key : states.getKeys()) {
            opacities.add(states.getAsDict(key).getAsNumber(PdfName.ca).floatValue());
        }
        assertTrue(opacities.toString(), opacities.contains(0.8f));
        // The list screen, still open, shows the saved record.
        waitFor(() -> ((RecyclerView) listScreen.findViewById(R.id.rv_pdf)).getAdapter().getItemCount() == 1);
    }

    /** The viewer shows the page number; renaming through the title persists; share is gated by pay. */
    @Test
    public void viewRenameAndGatedShare() throws Exception {
        // A two-page PDF, so the viewer starts at 1/2.
        Pdf pdf = savedPdf("2x1");
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent().putExtra("pdfId", pdf.getId())).setup().get();
        TextView pageNo = viewer.findViewById(R.id.tv_page_no);
        waitFor(() -> "1/2".equals(pageNo.getText().toString()));

        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // Every TextView child of the toolbar is clicked, which opens the rename dialog from the
        // title.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) toolbar.getChildAt(i).performClick();
        }
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The new title goes through the MaterialDialogs input and positive button; the record and
        // the toolbar both update.
        DialogInputExtKt.getInputField(rename).setText("合同");
        DialogActionExtKt.getActionButton(rename, WhichButton.POSITIVE).performClick();
        waitFor(() -> "合同".equals(record(pdf.getId()).getTitle()));
        assertEquals("合同", toolbar.getTitle().toString());

        // Unpaid: no share, the VIP route instead
        shadowOf(viewer).clickMenuItem(R.id.item_share);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP intent is flagged as being for device pay.
        assertTrue(vip.getBooleanExtra("isDevicePay", false));

        // Paid on the server: the file is shared
        ReplacementServer.setDevicePaid(ServerApi.getInstance().getDeviceId(), true);
        // Refetching stores the paid status, so the next share goes ahead.
        fetchDevicePay();
        shadowOf(viewer).clickMenuItem(R.id.item_share);
        // Share starts a chooser that wraps a send intent whose stream URI ends with the PDF's
        // file name.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(pdf.getPath()).getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    /** Grids fill row x col cells a page; cards go two a page, passports one; the page size is the chosen one. */
    @Test
    public void exporterLaysOutTemplatesOnTheChosenPageSize() throws Exception {
        // One temp output is shared by three layouts, and each is read back right after it is
        // written.
        File out = File.createTempFile("out", ".pdf");
        PdfExporter.setPageSize(PageSize.A5);
        // H2_W2 puts 2 x 2 = 4 images on a page, so 5 images give 4 on page 1 and 1 on page 2.
        PdfExporter.writePdfByType(ScanTemplate.H2_W2, images(5, 40, 30), out.getPath());
        PdfReader grid = new PdfReader(out.getPath());
        assertEquals(2, grid.getNumberOfPages());
        assertEquals(4, imagesOn(grid, 1));
        assertEquals(1, imagesOn(grid, 2));
        assertEquals(PageSize.A5.getWidth(), grid.getPageSize(1).getWidth(), 0.1f);
        // Both sides match A5, so the page is portrait at the chosen size.
        assertEquals(PageSize.A5.getHeight(), grid.getPageSize(1).getHeight(), 0.1f);

        // The size stays set across writes until the after hook restores A4.
        PdfExporter.setPageSize(PageSize.B4);
        // a portrait photo of a card is turned to lie in the landscape slot
        PdfExporter.writePdfByType(ScanTemplate.ID_CARD, images(3, 30, 40), out.getPath());
        PdfReader cards = new PdfReader(out.getPath());
        // Three cards at two a page give 2 pages, with 2 images on page 1.
        assertEquals(2, cards.getNumberOfPages());
        assertEquals(2, imagesOn(cards, 1));
        PdfDictionary card = (PdfDictionary) PdfReader.getPdfObject(cards.getPageResources(1)
                .getAsDict(PdfName.XOBJECT).getAsIndirectObject(new PdfName("img0")));
        // img0 is 40 wide though its source was 30 x 40, so it was turned before embedding.
        assertEquals(40, card.getAsNumber(PdfName.WIDTH).intValue());
        assertEquals(PageSize.B4.getWidth(), cards.getPageSize(1).getWidth(), 0.1f);

        // Passports go one a page: 2 images, 2 pages.
        PdfExporter.writePdfByType(ScanTemplate.PASSPORT, images(2, 30, 40), out.getPath());
        assertEquals(2, new PdfReader(out.getPath()).getNumberOfPages());
    }
}
