package com.telratro.scanbox.fragment;

import com.telratro.scanbox.layer.data.db.entity.Remark;

import h.a.a.e_2;

import j.b.a.b.k_2;
import j.b.a.c.c;

/**
 * Handles the delete result for one remark and removes it from the list only on success.
 */
class DeleteRemarkObserver implements k_2<Boolean> {

    final RemarkFragment fragment;

    final Remark remark;

    DeleteRemarkObserver(RemarkFragment fragment, Remark remark) {
        this.fragment = fragment;
        this.remark = remark;
    }

    @Override
    public void a(c d) {

    }

    @Override
    public void c(Boolean aBoolean) {
        e_2.d(fragment.getActivity(), "删除成功", 0, true).show();
        // The adapter is updated only after storage confirms, so a failed delete leaves the row
        // visible.
        fragment.remarkAdapter.removeRemark(remark);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        e_2.e(fragment.getActivity(), "删除备注出现错误", 0, true).show();
    }

    @Override
    public void onComplete() {
    }
}
