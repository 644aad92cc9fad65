/*
 * Exercises the page viewer the way a user reaches it. DocumentTest's helpers start the app and
 * create a document with a given number of pages. openPage taps a row of SimpleDocumentActivity's
 * page list and builds PictureActivity from the intent that tap starts. One test checks the
 * position indicator, the image, the share chooser and picture export. The other adds, deletes and
 * re-reads remarks on the third tab, including after the screen is reopened.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static com.telratro.scanbox.activity.DocumentTest.newDoc;
import static com.telratro.scanbox.activity.DocumentTest.startApp;
import static com.telratro.scanbox.activity.DocumentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.github.chrisbanes.photoview.PhotoView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.layer.data.db.entity.Doc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The page viewer and remarks, reached as a user does: a document's page list, then a page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /** Taps the page at the given position in the document's page list and opens the viewer. */
    static PictureActivity openPage(Doc doc, int position) {
        // The list is waited on until it shows one row per page, so the tapped position exists.
        // The tap must start PictureActivity, which is built from that exact intent and returned
        // once its picture has loaded.
        SimpleDocumentActivity pages = Robolectric.buildActivity(SimpleDocumentActivity.class,
                new Intent().putExtra("docId", doc.getId())).setup().get();
        RecyclerView list = pages.findViewById(R.id.rv_pictures);
        waitFor(() -> list.getChildCount() == doc.getCount());
        list.getChildAt(position).performClick();
        Intent intent = nextStarted();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        PictureActivity page = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        waitFor(() -> page.getPicture() != null);
        return page;
    }

    @Test
    public void pageViewerShowsThePageSharesAndExportsIt() {
        startApp();
        Doc doc = newDoc(3);
        PictureActivity page = openPage(doc, 1);
        waitFor(() -> page.findViewById(R.id.tv_indicator) != null);
        // Position 1 of three pages shows as 2/3, because the indicator counts from one.
        assertEquals("2/3", ((TextView) page.findViewById(R.id.tv_indicator)).getText().toString());
        PhotoView photo = page.findViewById(R.id.pv_picture);
        waitFor(() -> photo.getDrawable() != null);

        page.findViewById(R.id.item_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());

        // Export writes the page into the public Pictures directory. Exactly one non-empty file is
        // expected there, which assumes the directory starts empty.
        page.findViewById(R.id.item_export).performClick();
        waitFor(() -> "导出成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void remarksAreAddedInOrderDeletedAndKept() {
        startApp();
        Doc doc = newDoc(1);
        PictureActivity page = openPage(doc, 0);
        ((SmartTabLayout) page.findViewById(R.id.tab)).getTabAt(2).performClick();
        // After switching to the third tab (index 2), the main looper is drained so the remarks
        // page is inflated before rv_remarks is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView remarks = page.findViewById(R.id.rv_remarks);
        // The page's creation heads the list and cannot be deleted.
        waitFor(() -> remarks.getChildCount() == 1);
        assertEquals("创建", text(remarks, 0, R.id.tv_text));
        // The creation row hides its delete icon with INVISIBLE, so the icon keeps its space in
        // the row's layout.
        assertEquals(View.INVISIBLE, remarks.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());

        for (String remark : new String[]{"第一条", "第二条", "第三条"}) {
            // Each add waits for the row count to grow by one before the next dialog is taken from
            // getLatestDialog. After three adds the list holds the creation row plus three
            // remarks, and the last one added sits at index 3.
            int rows = remarks.getChildCount();
            page.findViewById(R.id.btn_add_remark).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.et_text)).setText(remark);
            DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
            waitFor(() -> remarks.getChildCount() == rows + 1);
        }
        assertEquals("第三条", text(remarks, 3, R.id.tv_text));
        // The creation time must show a four-digit year followed by two-digit month, day, hour,
        // minute and second, laid out like yyyy-MM-dd HH:mm:ss.
        assertTrue(text(remarks, 3, R.id.tv_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Deleting row 2, the second remark, leaves three rows: creation, 第一条 and 第三条.
        remarks.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> remarks.getChildCount() == 3);

        // Reopened, the page lists what is stored, oldest first.
        page.finish();
        // Reopening through the page list rebuilds the screen from storage, so the checks that
        // follow read the persisted remarks in their stored order.
        PictureActivity again = openPage(doc, 0);
        ((SmartTabLayout) again.findViewById(R.id.tab)).getTabAt(2).performClick();
        RecyclerView stored = again.findViewById(R.id.rv_remarks);
        waitFor(() -> stored.getChildCount() == 3);
        assertEquals("第一条", text(stored, 1, R.id.tv_text));
        assertEquals("第三条", text(stored, 2, R.id.tv_text));
    }
}
