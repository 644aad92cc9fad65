/*
 * Walks the app from its launcher activity for at most eight screens. Each intent is turned into
 * an activity through Robolectric, and waitForNext then runs the main looper until that activity
 * starts another one or eight wall-clock seconds pass. The intent found becomes the next step, and
 * null ends the walk. A PNG of each screen, and of the agreement dialog when it shows, goes to
 * target/screens.
 */
package com.telratro.scanbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.szxsx.aiscaner.R;
import com.telratro.lib.widget.AgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): launches the manifest's launcher activity against the replacement
 * server, lets the main looper run, agrees to the first-run agreement as a user would, and prints
 * each activity that comes up, with a screenshot of each in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage gives an intent with the launcher component set, which the
        // loop needs in order to find the class.
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int n = 1; next != null && n <= 8; n++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("activity " + n + ": " + activity.getClass().getName());
            next = waitForNext(activity, n);
        }
    }

    private static Intent waitForNext(Activity activity, int n) throws IOException {
        // The limit is wall-clock time, while idleFor moves the looper clock in 200 ms steps, so
        // background threads get real time to answer.
        long end = System.currentTimeMillis() + 8000;
        boolean shot = false;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is agreed to on every pass while it is showing. Once it has been
            // dismissed, the isShowing check stops further clicks.
            if (dialog instanceof AgreementDialog && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), "screen-" + n + "-agreement.png");
                System.out.println("  agreement dialog: agreeing");
                dialog.findViewById(R.id.btn_dialogper_next).performClick();
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The application's record is checked first, then the activity's, since a screen may
            // be started through either context.
            if (started == null) started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // The screen is taken again just before moving on, so the saved image shows its
                // final state and not only its first frame.
                save(activity.getWindow().getDecorView(), "screen-" + n + ".png");
                return started;
            }
            // One early screenshot is kept, so a screen that never leads anywhere still leaves an
            // image.
            if (!shot) {
                save(activity.getWindow().getDecorView(), "screen-" + n + ".png");
                shot = true;
            }
        }
        System.out.println("  (no further activity: waiting for the user)");
        return null;
    }

    private static void save(View view, String name) throws IOException {
        // A bitmap can't be zero-sized, so a view that is not yet laid out still gets a 1×1 image
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: target/screens/" + name);
    }
}
