/*
 * Drives the signature screen under Robolectric with native graphics. It goes from an empty list
 * through two captured marks, then export, then deletion, and separately checks the tint the
 * adapter gives each mark type. The capture helper answers the screen's camera request: it waits
 * for the request, draws a marked page at the path the request names and returns that path with a
 * type. The long test first grants permissions and completes activation and device init, waiting
 * for trial mode before it opens the screen. Later steps poll with waitFor on list, file or toast
 * state.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.adapter.SignatureAdapter;
import com.telratro.scanbox.filter.ImageProcessorTest;
import com.telratro.scanbox.layer.data.db.entity.Signature;

import lib.toolkit.core.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;

/**
 * Signatures and seals, as a user goes through them, and the tint each type is shown with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {

    /** Answers the plain capture the screen opened with a photo of a mark, as TakePhotoActivity returns it. */
    private static String capture(Activity activity, int type) throws Exception {
        // One-element array so the lambda given to waitFor can carry out the intent it polled;
        // because the lambda both takes and tests the next started activity, the request is
        // consumed as soon as it appears.
        Intent[] request = new Intent[1];
        waitFor(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TakePhotoActivity.class.getName(), request[0].getComponent().getClassName());
        // The request must offer exactly these three labels in this order; the test relies on the
        // returned type matching a position here, so type 1, the second label, later shows as a
        // red seal.
        assertEquals(Arrays.asList("签名", "红色印章", "蓝色印章"), request[0].getStringArrayListExtra("types"));
        String path = request[0].getStringExtra("path");
        // The page is drawn at the path the screen chose, before the result is delivered, so the
        // screen reads back a file that already exists.
        ImageProcessorTest.drawMarkedPage(path);
        // The OK result repeats the same path and adds the chosen type, the two extras the screen
        // reads from the camera screen's answer.
        shadowOf(activity).receiveResult(request[0], Activity.RESULT_OK, new Intent().putExtra("path", path).putExtra("type", type));
        return path;
    }

    @Test
    public void addsCleanedSignaturesAndSealsThenExportsAndDeletesThem() throws Exception {
        // Granted up front so the screen never stops on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PERMISSIONS);
        // flatMap makes device init run only after activation emits; the emitted value is ignored
        // and success is judged by the trial-mode wait.
        ServerApi.getInstance().activate().flatMap(id -> ServerApi.getInstance().initDevice()).subscribe();
        waitFor(() -> AccountManager.getInstance().isTrialMode());

        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_signatures);
        TextView emptyAction = activity.findViewById(R.id.tv_empty_action);
        // With no records the list is hidden, and the empty-state text carries a clickable span;
        // clicking its first span starts the first capture.
        waitFor(() -> list.getVisibility() == View.GONE);
        ((Spanned) emptyAction.getText()).getSpans(0, emptyAction.length(), ClickableSpan.class)[0].onClick(emptyAction);
        // Type 0 is a signature; afterwards the list shows one row.
        String signPath = capture(activity, 0);
        waitFor(() -> list.getChildCount() == 1);
        // Once a row exists, the next mark is added through the menu instead of the empty-state
        // link.
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        String sealPath = capture(activity, 1);
        waitFor(() -> list.getChildCount() == 2);

        // The file at the captured path is read after the screen has handled it, and it must be
        // under 300 px wide.
        assertTrue(BitmapFactory.decodeFile(sealPath).getWidth() < 300);
        // The test expects rows in the order they were added, so child 1 is the seal.
        TextView sealType = list.getChildAt(1).findViewById(R.id.tv_type);
        assertEquals("印章", sealType.getText().toString());
        // The cast holds only while the type label's background is a plain ColorDrawable.
        assertEquals(Color.RED, ((ColorDrawable) sealType.getBackground()).getColor());
        // A second, fresh screen must also load both rows, showing they were stored and not kept
        // only in the first screen.
        RecyclerView reopened = Robolectric.buildActivity(SignatureActivity.class).setup().get().findViewById(R.id.rv_signatures);
        waitFor(() -> reopened.getChildCount() == 2);

        // Export all writes the marks to the public Pictures directory and reports success with a
        // toast.
        shadowOf(activity).clickMenuItem(R.id.menu_export_all);
        waitFor(() -> "导出成功".equals(ShadowToast.getTextOfLatestToast()));
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Exported names are the type label followed by the row position: 签名0 for the signature in
        // row 0 and 印章1 for the seal in row 1.
        assertTrue(new File(gallery, "签名0.jpg").exists() && new File(gallery, "印章1.jpg").exists());
        Bitmap exported = BitmapFactory.decodeFile(new File(gallery, "签名0.jpg").getPath());
        // Row stride equals the width, so pixels[0] is the top-left corner that the next check
        // reads as paper.
        int[] pixels = new int[exported.getWidth() * exported.getHeight()];
        exported.getPixels(pixels, 0, exported.getWidth(), 0, 0, exported.getWidth(), exported.getHeight());
        // dark strokes on white paper
        assertTrue(Color.red(pixels[0]) > 200 && Arrays.stream(pixels).anyMatch(p -> Color.red(p) < 100));

        // A row click only selects when select mode is on; row 0 is the signature.
        shadowOf(activity).clickMenuItem(R.id.menu_open_select_mode);
        list.getChildAt(0).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_delete_selected);
        // Deleting the selection leaves the seal alone in the adapter and removes the signature's
        // image file from disk.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(new File(signPath).exists());
        // Delete all removes the last row; the list hides as it did when empty, and the seal's
        // file is gone too.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        waitFor(() -> list.getVisibility() == View.GONE);
        assertFalse(new File(sealPath).exists());
    }

    @Test
    public void eachTypeIsTintedWithItsColour() {
        // Three records with types 0, 1 and 2 are built directly, so no database or activity is
        // involved, and position equals type.
        SignatureAdapter adapter = new SignatureAdapter(Arrays.asList(
                new Signature(1, -1, "a", 0, "", new Date(0)), new Signature(2, -1, "b", 1, "", new Date(0)),
                new Signature(3, -1, "c", 2, "", new Date(0))));
        // Expected tint per position: black for type 0, red for 1, blue for 2.
        int[] colours = {Color.BLACK, Color.RED, Color.BLUE};
        for (int position = 0; position < 3; position++) {
            // A fresh holder for each position, with a bare FrameLayout only as the inflation
            // parent.
            SignatureAdapter.SignatureViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            // Binds through the payload overload with the select-mode payload, so the type tint
            // must also be applied on that path.
            adapter.onBindViewHolder(holder, position, Collections.singletonList("select_mode_changed"));
            assertEquals(colours[position], ((ColorDrawable) holder.getTypeView().getBackground()).getColor());
            // The thumbnail gets the same colour in SRC_ATOP mode; Android's PorterDuffColorFilter
            // equality compares colour and mode.
            assertEquals(new PorterDuffColorFilter(colours[position], PorterDuff.Mode.SRC_ATOP), holder.getThumbnail().getColorFilter());
        }
    }
}
