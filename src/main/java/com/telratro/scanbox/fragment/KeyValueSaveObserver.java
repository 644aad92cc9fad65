/*
 * Observer for a key-value save. On each emitted value it shows a success toast, flips the owner's
 * edit mode, and brings the edit icon and the adapter in line with the new mode. Errors are only
 * printed.
 */
package com.telratro.scanbox.fragment;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class KeyValueSaveObserver implements Observer<Boolean> {
    final PictureOcrFragment owner;

    KeyValueSaveObserver(PictureOcrFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean ok) {
        Toasty.success(owner.getContext(), "修改成功", Toast.LENGTH_LONG, true).show();
        // The icon and the adapter are updated after the flip, so both read the new mode rather
        // than the old one.
        owner.editMode = !owner.editMode;
        owner.updateEditIcon(owner.kvEditButton);
        owner.keyValueAdapter.setEditMode(owner.editMode);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
