// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer): told the zero-based page and the page count when the page changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
