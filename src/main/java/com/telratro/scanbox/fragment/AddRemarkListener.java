/*
 * Handles the text confirmed in the new-remark dialog that RemarkFragment opens. It asks
 * DocumentManager to store the text as a remark for the fragment's document and picture, then
 * moves delivery to the main thread. On success it shows a toast and appends the returned remark
 * to the fragment's adapter; on failure it logs and shows an info toast.
 */
package com.telratro.scanbox.fragment;

import android.widget.Toast;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.layer.data.db.entity.Remark;

import app.ui.dialog.MaterialDialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

class AddRemarkListener implements MaterialDialogs.TextInputListener {
    final RemarkFragment fragment;

    AddRemarkListener(RemarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputConfirmed(MaterialDialog dialog, String inputText) {
        // Reads document and pictureId from the fragment when the user confirms, so
        // RemarkFragment.initData must already have run; observeOn lets the callbacks below touch
        // toasts and the adapter.
        DocumentManager.getInstance().addRemark(fragment.document.getId(), fragment.pictureId, inputText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Remark>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Remark remark) {
                        Toasty.success(fragment.getActivity(), "创建成功", Toast.LENGTH_SHORT, true).show();
                        // Appends only the one remark returned by the store instead of reloading
                        // the whole list.
                        fragment.remarkAdapter.addRemark(remark);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toasty.info(fragment.getActivity(), "新建备注出现错误", Toast.LENGTH_SHORT, true).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Cancelling stores nothing and leaves the list as it is.
     */
    @Override
    public void onInputCancelled(MaterialDialog dialog) {
    }
}
