package com.telratro.scanbox.activity.pdf;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.szxsx.aiscaner.R;

/**
 * Binds the toolbar, list and fab. This has to run before initLayout uses them, and
 * ButterKnife.bind does that.
 */
public class PdfResActivity_ViewBinding implements Unbinder {
    private PdfResActivity target;

    @UiThread
    public PdfResActivity_ViewBinding(PdfResActivity target, View source) {
        this.target = target;

        target.toolbar = c.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvPdfRes = c.c(source, R.id.rv_pdf_res, "field 'rvPdfRes'", RecyclerView.class);
        target.fab = c.c(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }
}
