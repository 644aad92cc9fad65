/*
 * Static helpers that hand work to the system, mostly by starting an Intent through a chooser, and
 * keep no state between calls. Files leave the app as content URIs from uriOf with read permission
 * granted, while saveImageToGallery writes into shared storage and announces the file by
 * broadcast.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.telratro.scanbox.common.util.PrefStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers that hand things to the system: web pages, the gallery, sharing, the clipboard, one-time
 * tips and the permission-denied notice.
 */
public final class ImageSaver {

    public static void openWebPage(Activity activity, String title, String url) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }

    /**
     * Writes the bitmap as a JPEG on white (a transparent signature keeps its strokes) into the public
     * Pictures folder under the title and asks the media scanner to add it to the gallery.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap, String title) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A folder that cannot be created fails the call before anything is written.
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // The title becomes the file name, e.g. "receipt" gives Pictures/receipt.jpg; an existing
        // file of that name is overwritten.
        File file = new File(dir, title + ".jpg");
        // JPEG keeps no alpha, so the source is painted onto a white copy of the same size, e.g.
        // 800x600 in and 800x600 out.
        Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The stream is closed even when compress throws; 95 is the JPEG quality out of 100.
        try (OutputStream os = new FileOutputStream(file)) {
            opaque.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        // The scan broadcast lets gallery apps find the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    public static void shareFile(Activity activity, String path) {
        share(activity, path, "*/*");
    }

    public static void shareImage(Activity activity, String path) {
        share(activity, path, "image/*");
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK lets an application context, not only an activity, start the
        // chooser.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    public static void openFile(Activity activity, String path) {
        Uri uri = uriOf(activity, path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, activity.getContentResolver().getType(uri));
        // Without the read grant the chosen app could not open the content URI.
        activity.startActivity(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
    }

    public static void openFolder(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), "resource/folder");
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shows the tip on the view once; the key remembers that it was shown.
     */
    public static void showTipOnce(String key, Activity activity, View anchor, String tip) {
        // A null anchor returns before the key is set, so the tip stays pending; an unknown key
        // reads as false, meaning not yet shown.
        if (anchor == null || PrefStore.getBoolean(key, false)) return;
        PrefStore.putBoolean(key, true);
        Snackbar.make(anchor, tip, Snackbar.LENGTH_LONG).show();
    }

    public static void showPermissionDeniedDialog(Activity activity, String permissions) {
        // activity::finish is handed to DialogUtils.showAlert, which decides when this screen
        // closes.
        DialogUtils.showAlert(activity, "缺少" + permissions + "权限，请在设置中开启后重试", activity::finish);
    }

    private static void share(Activity activity, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, uriOf(activity, path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static Uri uriOf(Context context, String path) {
        // The authority must match the app's FileProvider declaration; getUriForFile throws
        // IllegalArgumentException for a path outside the folders that provider shares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
