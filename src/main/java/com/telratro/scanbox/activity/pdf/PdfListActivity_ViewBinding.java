/*
 * Looks up the toolbar, list and floating button in the source view and assigns them to the
 * activity's fields when ButterKnife.bind runs in the activity. unbind sets those fields back to
 * null and drops the reference to the activity.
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

public class PdfListActivity_ViewBinding implements Unbinder {
    private PdfListActivity target;

    @UiThread
    public PdfListActivity_ViewBinding(PdfListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pdf, "field 'recyclerView'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        PdfListActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.fab = null;
    }
}
