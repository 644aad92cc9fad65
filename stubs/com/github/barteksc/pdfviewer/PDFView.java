// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer): opens the file with iText to count its pages and reports page changes; it draws no pages (no PDF renderer here).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

/**
 * A fling up or left goes to the next page, down or right to the previous one; a single tap
 * goes to the tap listener.
 */
public class PDFView extends RelativeLayout {

    private final GestureDetector gestureDetector;
    private int pageCount;
    private int currentPage;
    private int spacingPx;
    private boolean annotationRendering;
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTapListener != null && onTapListener.onTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float v = Math.abs(velocityY) >= Math.abs(velocityX) ? velocityY : velocityX;
                jumpTo(currentPage + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Moves to a page (clamped to the document) and reports it when it changed. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, pageCount - 1));
        if (target != currentPage) {
            showPage(target);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showPage(int page) {
        currentPage = page;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
        invalidate();
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;
        private OnTapListener tapListener;
        private boolean annotations;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            this.tapListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotations = annotationRendering;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Opens the file and shows the default page. A file that is missing or no PDF leaves
         * the view empty with no page reported.
         */
        public void load() {
            onPageChangeListener = pageChangeListener;
            onTapListener = tapListener;
            // Stored but never used here, since nothing is drawn; the library draws annotations
            // when this is on.
            annotationRendering = annotations;
            spacingPx = (int) (spacing * getResources().getDisplayMetrics().density);
            pageCount = 0;
            currentPage = 0;
            PdfReader reader = null;
            try {
                // Read on the calling thread in this stub, while the library decodes the document
                // in the background.
                reader = new PdfReader(file.getAbsolutePath());
                pageCount = reader.getNumberOfPages();
            } catch (Exception e) {
                pageCount = 0;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            if (pageCount > 0) {
                showPage(Math.max(0, Math.min(defaultPage, pageCount - 1)));
            }
        }
    }
}
