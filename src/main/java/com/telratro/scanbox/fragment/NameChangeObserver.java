package com.telratro.scanbox.fragment;

import h.a.a.e_2;

import j.b.a.b.k_2;
import j.b.a.c.c;

/**
 * Runs on a successful text save. It leaves edit mode by flipping the flag and turns off touch
 * focus on the text field.
 */
class NameChangeObserver implements k_2<Boolean> {
    final PictureOcrFragment owner;

    NameChangeObserver(PictureOcrFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(c d) {

    }

    @Override
    public void c(Boolean ok) {
        e_2.d(owner.getContext(), "修改成功", 1, true).show();
        owner.editMode = !owner.editMode;
        owner.textEdit.setFocusableInTouchMode(owner.editMode);
        owner.updateEditIcon(owner.textEditButton);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
