// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer): told of a single tap on the viewer.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {

    /** True when the tap was handled. */
    boolean onTap(MotionEvent e);
}
