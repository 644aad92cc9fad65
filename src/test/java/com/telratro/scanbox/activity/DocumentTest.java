/*
 * Robolectric tests that start the app through SplashActivity to MainActivity, then work the
 * document list and a document's pages screen by taps, drags and toolbar menu items. After those
 * steps they check the order DocumentManager stores. Helpers build documents through
 * DocumentManager.savePicture, read document and page ids back in stored order, and send the touch
 * sequence of a drag. Screens started by the app are read with TestApp.nextStarted and their
 * results fed back with receiveResult; waitFor covers list updates that arrive later. The last
 * test calls DocumentManager directly to check that relinking, deleting and removing keep one
 * ordered chain.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.android.material.tabs.TabLayout;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.fragment.MainFragment;
import com.telratro.scanbox.fragment.MineFragment;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.lib.ocr.EScanPictureType;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import lib.toolkit.core.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen, the document list, a document's pages, as a user goes through them, and the
 * linked order that DocumentManager keeps for documents and pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /** A document of the given number of pages, saved as the capture screen saves them. */
    static Doc newDoc(int pages) {
        // The first pass passes -1, which creates a document; later passes give its id so their
        // pages join it. With zero pages the result is null.
        Doc doc = null;
        for (int i = 0; i < pages; i++) {
            // savePicture emits a pair whose first member is the document; blockingFirst waits for
            // the save to finish.
            doc = DocumentManager.getInstance().savePicture(doc == null ? -1 : doc.getId(),
                    EScanPictureType.GeneralBasicOCR, image(), null).blockingFirst().first;
        }
        return doc;
    }

    /** The app's start (agreed, past the guide, permissions granted) up to its main screen. */
    static MainActivity startApp() {
        // These two preferences let the splash screen go straight on to the main screen.
        PrefStore.putBoolean("agreed", true);
        PrefStore.putBoolean("isfirstenter", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PERMISSIONS);
        // Setting up the splash screen starts MainActivity; that intent is captured and the main
        // screen is built from it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    static String image() {
        // Uptime plus nanoTime keeps names apart for calls in the same millisecond.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), SystemClock.uptimeMillis() + "-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Rethrown unchecked, so callers and lambdas need not declare IOException.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /**
     * Ids in the order getAllDocuments emits them, which is the stored chain order.
     */
    static List<Integer> docOrder() {
        List<Integer> ids = new ArrayList<>();
        for (Doc doc : DocumentManager.getInstance().getAllDocuments().blockingFirst()) ids.add(doc.getId());
        return ids;
    }

    static List<Integer> pageOrder(int docId) {
        List<Integer> ids = new ArrayList<>();
        // The pair's second member holds the pages in stored order.
        for (Picture page : DocumentManager.getInstance().getDocumentWithPages(docId).blockingFirst().second) ids.add(page.getId());
        return ids;
    }

    static String text(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out children, so row 0 is the top visible row, not necessarily
        // adapter position 0.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps an item of the toolbar's menu as it stands (it must be shown there). */
    static void menu(Toolbar toolbar, int id) {
        // Idling first lets a pending menu refresh land, so the visibility check sees the current
        // menu.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails if the item is hidden, so a test cannot tap an item a user could not see.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long press on one row, move it onto another and let go, as ItemTouchHelper sees a drag. */
    static void drag(RecyclerView list, int from, int to) {
        View a = list.getChildAt(from), b = list.getChildAt(to);
        // The drag starts at the centre of the row being moved.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // A little past the other row's middle, so the dragged row's edge passes the other's.
        float x2 = b.getLeft() + b.getWidth() / 2f, y2 = b.getTop() + b.getHeight() / 2f;
        // Overshooting by a quarter of the distance takes the row past the other's middle. With
        // centres at y 50 and 150, y2 becomes 175.
        x2 += (x2 - x) / 4;
        y2 += (y2 - y) / 4;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second held still turns the press into a long press, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        // A move halfway, then one to the target, so the drag starts before the rows cross.
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, now + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        // Idling before the up lets the swap be handled while the drag is still active.
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(down, now + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void mainScreenShowsItsTwoTabsAndSwitches() {
        // Starts the app through the splash screen to reach MainActivity.
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals("文件", tabs.getTabAt(0).getText().toString());
        assertEquals("我", tabs.getTabAt(1).getText().toString());
        // Fragment 0 is the file list.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab selection is checked on the pager, whose current item follows the selected tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());

        // Both tabs' views made again (as a pager detaches and attaches its pages) keep their events.
        FragmentManager fragments = main.getSupportFragmentManager();
        // Detach and attach recreate each tab's views. Adding a document afterwards and seeing its
        // row proves the list still receives updates.
        for (Fragment tab : fragments.getFragments()) {
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
        }
        newDoc(1);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_docs)).getChildCount() == 1);
    }

    @Test
    public void documentListOpensDragsSelectsLocksAndDeletes() {
        // Created in order a, b, c; a has two pages.
        Doc a = newDoc(2), b = newDoc(1), c = newDoc(1);
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.rv_docs);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor(() -> list.getChildCount() == 3);
        // Newest first, with title, page count and time; the title counts every page.
        assertEquals(c.getTitle(), text(list, 0, R.id.tv_title));
        assertEquals("2页", text(list, 2, R.id.tv_count));
        assertFalse(text(list, 0, R.id.tv_time).isEmpty());
        // The title counts pages, not documents: 2 + 1 + 1 = 4.
        assertEquals("所有扫描文件(4)", toolbar.getTitle().toString());

        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(SimpleDocumentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(c.getId(), open.getIntExtra("docId", -1));

        // Dragging row 0 (c) onto row 1 (b) saves the order b, c, a.
        drag(list, 0, 1);
        waitFor(() -> docOrder().equals(Arrays.asList(b.getId(), c.getId(), a.getId())));
        list.getChildAt(0).performClick();
        assertEquals(b.getId(), nextStarted().getIntExtra("docId", -1));

        // Locking needs the app lock; a locked document asks for the PIN before it opens.
        LockSettings.getInstance().setPinLock("1234");
        // In select mode a tap marks row 2, document a, instead of opening it.
        menu(toolbar, R.id.menu_open_select_mode);
        list.getChildAt(2).performClick();
        menu(toolbar, R.id.menu_open_lock);
        waitFor(() -> list.getChildAt(2).findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE);
        menu(toolbar, R.id.menu_close_select_mode);
        // Out of select mode, tapping the locked document starts the PIN screen instead of the
        // document.
        list.getChildAt(2).performClick();
        Intent lock = nextStarted();
        assertEquals(PinLockActivity.class.getName(), lock.getComponent().getClassName());
        // The PIN screen is run from that very intent, and its result is handed back to the main
        // screen, which then opens a.
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class, lock).setup().get();
        StartTest.type(pin, "1234");
        shadowOf(main).receiveResult(lock, Activity.RESULT_OK, shadowOf(pin).getResultIntent());
        assertEquals(a.getId(), nextStarted().getIntExtra("docId", -1));

        // Unlocking passes the lock screen too.
        menu(toolbar, R.id.menu_open_select_mode);
        // Row 2, document a, is selected for unlocking.
        list.getChildAt(2).performClick();
        menu(toolbar, R.id.menu_close_lock);
        Intent unlock = nextStarted();
        // An OK result with an empty intent is enough for the unlock to go ahead.
        shadowOf(main).receiveResult(unlock, Activity.RESULT_OK, new Intent());
        waitFor(() -> list.getChildAt(2).findViewById(R.id.iv_lock).getVisibility() == View.GONE);
        // Index 2 of the stored order is a.
        assertEquals(0, DocumentManager.getInstance().getAllDocuments().blockingFirst().get(2).getLocked());

        // Delete the selected one (the others are relinked), then all.
        menu(toolbar, R.id.menu_delete_selected);
        // After deleting a, the rows b and c remain in that order.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList(b.getId(), c.getId()), docOrder());
        menu(toolbar, R.id.menu_close_select_mode);
        // Delete-all is reached out of select mode; afterwards the list is hidden.
        menu(toolbar, R.id.menu_delete_all);
        waitFor(() -> docOrder().isEmpty() && list.getVisibility() == View.GONE);

        // The empty list's action and the add item lead to capture; the VIP item to the VIP screen.
        TextView empty = main.findViewById(R.id.tv_empty_action);
        ((Spanned) empty.getText()).getSpans(0, empty.length(), ClickableSpan.class)[0].onClick(empty);
        // The first clickable span of the empty-list text starts capture.
        assertEquals(TakeDocPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu(toolbar, R.id.menu_add);
        // Add starts capture with docId -1, a new document; the default 0 tells a missing extra
        // apart.
        assertEquals(-1, nextStarted().getIntExtra("docId", 0));
        menu(toolbar, R.id.item_vip);
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        menu(toolbar, R.id.menu_quit);
        // Quit finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void documentPagesRenameReorderDeleteAndDeleteTheDocument() {
        // Three pages; their ids in stored order are kept in pages.
        Doc doc = newDoc(3);
        List<Integer> pages = pageOrder(doc.getId());
        MainActivity main = startApp();
        RecyclerView docList = main.findViewById(R.id.rv_docs);
        waitFor(() -> docList.getChildCount() == 1);

        // Before the document has loaded, rename has nothing to rename.
        RxJavaPlugins.setIoSchedulerHandler(io -> new TestScheduler());
        // The io scheduler is replaced by a TestScheduler that is never advanced, so this screen's
        // load never runs.
        SimpleDocumentActivity loading = Robolectric.buildActivity(SimpleDocumentActivity.class,
                new Intent().putExtra("docId", doc.getId())).setup().get();
        // Reset at once, so the screens built after this load normally.
        RxJavaPlugins.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        menu(loading.findViewById(R.id.toolbar), R.id.menu_rename);
        // The newest dialog is unchanged: rename opened none while nothing was loaded.
        assertSame(before, ShadowDialog.getLatestDialog());

        SimpleDocumentActivity screen = Robolectric.buildActivity(SimpleDocumentActivity.class,
                new Intent().putExtra("docId", doc.getId())).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_pictures);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(doc.getTitle(), toolbar.getTitle().toString());
        // Page indexes are 1-based and two digits.
        assertEquals("01", text(list, 0, R.id.tv_index));
        assertEquals("03", text(list, 2, R.id.tv_index));

        // Adding leads to capture for this document; the page it saves is appended.
        screen.findViewById(R.id.fab_add).performClick();
        Intent add = nextStarted();
        assertEquals(TakeDocPhotoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(doc.getId(), add.getIntExtra("docId", -1));
        // Saves a page the way the capture screen would, without running it; the list grows to
        // four.
        DocumentManager.getInstance().savePicture(doc.getId(), EScanPictureType.GeneralBasicOCR, image(), null).blockingFirst();
        waitFor(() -> list.getChildCount() == 4);
        List<Integer> withNew = pageOrder(doc.getId());

        drag(list, 0, 1);
        // Dragging row 0 onto row 1 swaps the first two pages; the third page and the new one stay
        // put.
        waitFor(() -> pageOrder(doc.getId()).equals(Arrays.asList(pages.get(1), pages.get(0), pages.get(2), withNew.get(3))));
        // Opened by adapter position, so the check does not depend on laid-out children.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals((int) pages.get(1), nextStarted().getIntExtra("pictureId", -1));

        menu(toolbar, R.id.menu_open_select_mode);
        // Rows 0 and 2 hold pages.get(1) and pages.get(2) after the drag.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        menu(toolbar, R.id.menu_delete_selected);
        waitFor(() -> list.getChildCount() == 2);
        // Left are pages.get(0) and the added page, in that order.
        assertEquals(Arrays.asList(pages.get(0), withNew.get(3)), pageOrder(doc.getId()));
        // The main list's page count follows the deletion.
        waitFor(() -> text(docList, 0, R.id.tv_count).equals("2页"));

        menu(toolbar, R.id.menu_close_select_mode);
        // Rename: an empty name cannot be confirmed; a new one is saved and shown in the list
        // with the pages the document has now.
        menu(toolbar, R.id.menu_rename);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(rename).setText("");
        // An empty name disables the confirm button.
        assertFalse(DialogActionExtKt.getActionButton(rename, WhichButton.POSITIVE).isEnabled());
        DialogInputExtKt.getInputField(rename).setText("合同");
        DialogActionExtKt.getActionButton(rename, WhichButton.POSITIVE).performClick();
        assertEquals("合同", toolbar.getTitle().toString());
        waitFor(() -> text(docList, 0, R.id.tv_title).equals("合同"));
        // The main list shows the new title and the two pages the document has now.
        assertEquals("2页", text(docList, 0, R.id.tv_count));

        menu(toolbar, R.id.menu_delete_all);
        // Delete-all removes the document and finishes the screen; the main list then hides.
        waitFor(screen::isFinishing);
        assertTrue(docOrder().isEmpty());
        waitFor(() -> docList.getVisibility() == View.GONE);
    }

    /** Locking needs the app lock; once the app lock is off, a locked document opens after a warning. */
    @Test
    public void lockingNeedsTheAppLock() {
        Doc doc = newDoc(1);
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.rv_docs);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor(() -> list.getChildCount() == 1);
        menu(toolbar, R.id.menu_open_select_mode);
        // With nothing selected, lock only shows a toast.
        menu(toolbar, R.id.menu_open_lock);
        assertEquals("没有选择任何扫描文档", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        menu(toolbar, R.id.menu_open_lock);
        // With a selection but no app lock, lock is refused and the document stays unlocked.
        assertEquals("请先开启应用锁", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DocumentManager.getInstance().getAllDocuments().blockingFirst().get(0).getLocked());

        LockSettings.getInstance().setPinLock("1234");
        menu(toolbar, R.id.menu_open_lock);
        // With a PIN set, the same item locks the selected document.
        waitFor(() -> DocumentManager.getInstance().getAllDocuments().blockingFirst().get(0).getLocked() == 1);
        // Turning the app lock off afterwards leaves the document locked.
        LockSettings.getInstance().disableLock();
        menu(toolbar, R.id.menu_close_select_mode);
        list.getChildAt(0).performClick();
        // A locked document now shows a warning dialog instead of the PIN screen; its positive
        // button opens it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(doc.getId(), nextStarted().getIntExtra("docId", -1));
    }

    /** Documents and pages are kept as prev/next chains; every change leaves one chain in order. */
    @Test
    public void documentsAndPagesStayLinkedInOrder() {
        DocumentManager manager = DocumentManager.getInstance();
        Doc a = newDoc(3), b = newDoc(1), c = newDoc(1);
        // New documents are put in front: c, b, a.
        assertEquals(Arrays.asList(c.getId(), b.getId(), a.getId()), docOrder());

        List<Doc> docs = manager.getAllDocuments().blockingFirst();
        // relinkDocuments takes the full list in the wanted order: a, c, b.
        manager.relinkDocuments(Arrays.asList(docs.get(2), docs.get(0), docs.get(1))).blockingFirst();
        assertEquals(Arrays.asList(a.getId(), c.getId(), b.getId()), docOrder());
        // Given a list holding only c, reorderDocuments leaves the order a, b.
        manager.reorderDocuments(Arrays.asList(manager.getAllDocuments().blockingFirst().get(1))).blockingFirst();
        assertEquals(Arrays.asList(a.getId(), b.getId()), docOrder());
        manager.deleteDocumentById(a.getId()).blockingFirst();
        assertEquals(Arrays.asList(b.getId()), docOrder());

        Doc d = newDoc(4);
        List<Picture> pages = manager.getDocumentWithPages(d.getId()).blockingFirst().second;
        // Pages in the order 3, 1, 2, 0 are relinked and read back in that order.
        manager.relinkPages(Arrays.asList(pages.get(3), pages.get(1), pages.get(2), pages.get(0))).blockingFirst();
        assertEquals(Arrays.asList(pages.get(3).getId(), pages.get(1).getId(), pages.get(2).getId(), pages.get(0).getId()), pageOrder(d.getId()));
        List<Picture> moved = manager.getDocumentWithPages(d.getId()).blockingFirst().second;
        // moved.get(0) and moved.get(2) are pages.get(3) and pages.get(2), so pages.get(1) and
        // pages.get(0) remain.
        manager.removePages(d.getId(), Arrays.asList(moved.get(0), moved.get(2))).blockingFirst();
        List<Picture> left = manager.getDocumentWithPages(d.getId()).blockingFirst().second;
        assertEquals(Arrays.asList(pages.get(1).getId(), pages.get(0).getId()), pageOrder(d.getId()));
        // The document takes its first page as thumbnail and the number left as its count.
        Doc after = manager.getDocumentWithPages(d.getId()).blockingFirst().first;
        assertEquals(left.get(0).getPath(), after.getThumbnail());
        assertEquals(2, after.getCount());
        // A removed page's image file is deleted as well.
        assertFalse(new File(pages.get(3).getPath()).exists());
        // Removing every page leaves the document with none.
        manager.removePages(d.getId(), left).blockingFirst();
        // Removing every remaining page sets the document's count to 0.
        assertEquals(0, manager.getDocumentWithPages(d.getId()).blockingFirst().first.getCount());
    }
}
