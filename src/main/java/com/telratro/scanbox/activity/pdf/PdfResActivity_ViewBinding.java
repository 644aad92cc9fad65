/*
 * Assigns the toolbar, picture grid and floating button found in the source view to the activity's
 * fields. unbind sets them to null and clears the reference to the activity, so a second unbind
 * throws.
 */
package com.telratro.scanbox.activity.pdf;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.szxsx.aiscaner.R;

public class PdfResActivity_ViewBinding implements Unbinder {
    private PdfResActivity target;

    @UiThread
    public PdfResActivity_ViewBinding(PdfResActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the layout has no view with that
        // id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvPdfRes = Utils.findRequiredViewAsType(source, R.id.rv_pdf_res, "field 'rvPdfRes'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        PdfResActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvPdfRes = null;
        target.fab = null;
    }
}
