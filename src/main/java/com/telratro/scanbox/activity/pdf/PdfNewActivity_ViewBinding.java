/*
 * Assigns the toolbar, sample area, sample image and template list from the source view to the
 * activity's fields, and wires the new button to clickNew. unbind clears those fields, detaches
 * the button's listener and drops the reference to the activity.
 */
package com.telratro.scanbox.activity.pdf;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.szxsx.aiscaner.R;

/**
 * Binds the views and routes the btn_new click to clickNew. The DebouncingOnClickListener base class comes from
 * ButterKnife.
 */
public class PdfNewActivity_ViewBinding implements Unbinder {
    private PdfNewActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View btnNewView;

    @UiThread
    public PdfNewActivity_ViewBinding(final PdfNewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutSample = Utils.findRequiredViewAsType(source, R.id.layout_sample, "field 'layoutSample'", ConstraintLayout.class);
        target.ivSample = Utils.findRequiredViewAsType(source, R.id.iv_sample, "field 'ivSample'", ImageView.class);
        target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);

        // The description string names the bound method and appears in the exception if the layout
        // has no btn_new view.
        btnNewView = Utils.findRequiredView(source, R.id.btn_new, "method 'clickNew'");
        btnNewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Rapid repeated clicks reach clickNew only once, so a double tap does not open
                // the picker twice.
                target.clickNew();
            }

        });
    }

    @Override
    public void unbind() {
        PdfNewActivity target = this.target;
        // Calling unbind a second time throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.layoutSample = null;
        target.ivSample = null;
        target.rvTemplate = null;

        btnNewView.setOnClickListener(null);
        btnNewView = null;
    }
}
