/*
 * A Runnable that puts a given bitmap into a FilterActivity's preview view; it must run on the UI
 * thread.
 */
package com.telratro.scanbox.activity.picture.filter;

import android.graphics.Bitmap;

class PreviewUpdater implements Runnable {
    final FilterActivity activity;
    final Bitmap bitmap;

    PreviewUpdater(FilterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.previewView.setImageBitmap(bitmap);
    }
}
