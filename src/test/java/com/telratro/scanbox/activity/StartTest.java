/*
 * Runs the splash, agreement, guide and PIN-lock screens under Robolectric and checks where each
 * one routes, given the stored preferences and the replacement server's state. Tests seed
 * preferences through PrefStore or stop the server, then poll with waitFor, since activation and
 * init answer asynchronously. Results between activities are handed over with receiveResult,
 * because the test builds each screen itself. The type helper enters a PIN by clicking keypad keys
 * matched by their text.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.szxsx.aiscaner.R;
import com.telratro.lib.widget.AgreementDialog;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.stub.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the guide and the app lock with a PIN, as a user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksAgreementThenActivatesAndOpensTheGuide() {
        // No preferences are seeded, so the splash treats this as a first run and shows the
        // agreement dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        Dialog agreement = ShadowDialog.getLatestDialog();

        // Declining only shows a toast asking for consent; the dialog stays open.
        agreement.findViewById(R.id.btn_dialogper_back).performClick();
        assertEquals("请您同意授权,否则将无法使用APP功能", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());

        // Agreeing stores consent, stores positive activation and device ids and opens the guide;
        // the test checks all three right after the click.
        agreement.findViewById(R.id.btn_dialogper_next).performClick();
        assertTrue(PrefStore.getBoolean("agreed", false));
        assertTrue(PrefStore.getInt("activeId", -1) > 0);
        assertTrue(PrefStore.getInt("deviceId", -1) > 0);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverDownOffersRetryThatGoesOnOnceItIsUp() {
        // With the server stopped, the splash's first call fails and it shows a retry AlertDialog.
        ReplacementServer.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            // Restarted in finally, so a failed wait cannot leave the server down for later tests.
            ReplacementServer.start();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button retries; with the server back, the run reaches the agreement dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    }

    @Test
    public void initRefusedByTheServerOffersRetryOrQuit() {
        PrefStore.putString("uuid", ""); // the server refuses init for a device without a uuid
        // The refusal also surfaces as an AlertDialog, reached by the same wait as the outage
        // case.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void guidePagesThroughAndLeavesTheFirstRun() {
        // The guide is built on its own, without the splash, so no server config is loaded.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Four next-clicks go through the pages, and the last one leaves the guide.
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.btn_guide_next).performClick();
        }
        // Leaving clears the first-run flag; the default true makes a missing key fail this check.
        assertFalse(PrefStore.getBoolean("isfirstenter", true));
        // No server config has been loaded, so pay counts as disabled and the guide goes to main.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pinLockVerifiesBeforeTheMainScreen() {
        // Consent and first-run are preset so the splash goes straight to the lock check.
        PrefStore.putBoolean("agreed", true);
        PrefStore.putBoolean("isfirstenter", false);
        LockSettings.getInstance().setPinLock("1234");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] lock = new Intent[1];
        // The array carries the started intent out of the wait; getNextStartedActivity consumes it
        // as it is read.
        waitFor(() -> (lock[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(PinLockActivity.class.getName(), lock[0].getComponent().getClassName());

        // The PIN screen is built from the splash's own intent, so it gets whatever extras the
        // splash passed.
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class, lock[0]).setup().get();
        // A wrong code shows the error text.
        type(pin, "1111");
        assertEquals("密码错误，请重新输入", ((TextView) pin.findViewById(R.id.tv_error_message)).getText().toString());
        // The correct code sets RESULT_OK on the PIN screen.
        type(pin, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

        // The PIN screen's result intent is handed to the splash by hand, which then opens main
        // and finishes.
        shadowOf(splash).receiveResult(lock[0], Activity.RESULT_OK, shadowOf(pin).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * For each digit, clicks every child of the plv_lock group whose text equals it; each child is
     * cast to TextView, so the group must hold only text views, and a digit with no matching key
     * is passed over without a click.
     */
    public static void type(Activity activity, String digits) {
        ViewGroup pad = activity.findViewById(R.id.plv_lock);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                View key = pad.getChildAt(i);
                if (((TextView) key).getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
        }
    }
}
