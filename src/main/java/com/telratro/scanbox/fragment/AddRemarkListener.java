package com.telratro.scanbox.fragment;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.layer.data.db.entity.Remark;

import app.ui.dialog.MaterialDialogs;

import g.a.a.d;

import h.a.a.e_2;

import j.b.a.a.b.b;
import j.b.a.b.k_2;
import j.b.a.c.c;

/**
 * Saves text entered in the new-remark dialog for the current document and picture.
 */
class AddRemarkListener implements MaterialDialogs.TextInputListener {
    final RemarkFragment fragment;

    AddRemarkListener(RemarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputConfirmed(d dialog, String inputText) {
        // Empty input is passed through unchanged; no length or blank check is made here.
        DocumentManager.getInstance().addImage(fragment.document.getId(), fragment.pictureId, inputText)
                .F(b.b())
                .b(new k_2<Remark>() {
                    @Override
                    public void a(c d) {
                    }

                    @Override
                    public void c(Remark remark) {
                        e_2.d(fragment.getActivity(), "创建成功", 0, true).show();
                        // The remark returned from storage is added, so the row holds what was
                        // actually saved.
                        fragment.remarkAdapter.addRemark(remark);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        e_2.c(fragment.getActivity(), "新建备注出现错误", 0, true).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onInputCancelled(d dialog) {
    }
}
