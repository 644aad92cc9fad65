package com.telratro.scanbox.fragment;

import h.a.a.e_2;

import j.b.a.b.k_2;
import j.b.a.c.c;

/**
 * Runs on a successful save of key-value edits. It flips edit mode and makes the adapter's
 * editability match.
 */
class PasswordChangeObserver implements k_2<Boolean> {
    final PictureOcrFragment owner;

    PasswordChangeObserver(PictureOcrFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(c d) {

    }

    @Override
    public void c(Boolean ok) {
        e_2.d(owner.getContext(), "修改成功", 1, true).show();
        // Flips the mode rather than setting it, so it assumes exactly one success for each time
        // editing was toggled on.
        owner.editMode = !owner.editMode;
        owner.updateEditIcon(owner.kvEditButton);
        owner.keyValueAdapter.setEditable(owner.editMode);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
