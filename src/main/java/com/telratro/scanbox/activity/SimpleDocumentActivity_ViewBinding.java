/*
 * Binds the toolbar and picture grid of the given view into the activity's fields, failing through
 * findRequiredViewAsType if either is missing or of another type, and clears both fields again on
 * unbind.
 */
package com.telratro.scanbox.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.szxsx.aiscaner.R;

public class SimpleDocumentActivity_ViewBinding implements Unbinder {
  private SimpleDocumentActivity target;

  @UiThread
  public SimpleDocumentActivity_ViewBinding(SimpleDocumentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimpleDocumentActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
