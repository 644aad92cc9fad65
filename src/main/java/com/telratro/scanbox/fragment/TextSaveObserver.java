/*
 * Observer for a text save. On each emitted value it shows a success toast, flips the owner's edit
 * mode, and updates the text field and edit button to match. Errors are only printed.
 */
package com.telratro.scanbox.fragment;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class TextSaveObserver implements Observer<Boolean> {
    final PictureOcrFragment owner;

    TextSaveObserver(PictureOcrFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean ok) {
        Toasty.success(owner.getContext(), "修改成功", Toast.LENGTH_LONG, true).show();
        owner.editMode = !owner.editMode;
        // The field can take touch focus only while edit mode is on. Leaving edit mode therefore
        // stops further typing.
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
