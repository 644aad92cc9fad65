/*
 * Receives the result of deleting one remark, subscribed on the main thread by RemarkFragment's
 * delete listener. When a value arrives it shows a success toast and removes that remark from the
 * adapter; on error it logs the trace and shows an error toast.
 */
package com.telratro.scanbox.fragment;

import android.widget.Toast;

import com.telratro.scanbox.layer.data.db.entity.Remark;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class DeleteRemarkObserver implements Observer<Boolean> {

    final RemarkFragment fragment;

    /**
     * The remark captured when delete was tapped; this exact object is what the adapter is asked
     * to remove.
     */
    final Remark remark;

    DeleteRemarkObserver(RemarkFragment fragment, Remark remark) {
        this.fragment = fragment;
        this.remark = remark;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        Toasty.success(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT, true).show();
        fragment.remarkAdapter.removeRemark(remark);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Toasty.error(fragment.getActivity(), "删除备注出现错误", Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void onComplete() {
    }
}
