package com.telratro.scanbox.activity;

import android.os.Bundle;

import com.kaopiz.kprogresshud.KProgressHUD;

import g.u.a.f.a.a;

/**
 * Base activity that calls initLayout from onCreate and holds at most one progress HUD.
 */
public abstract class BaseProgressActivity extends a {

    KProgressHUD progressDialog = null;

    public abstract void initLayout(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The HUD is dismissed on destroy so it does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.i();
            progressDialog = null;
        }
    }

    public void showProgress() {
        // Calls while a HUD is already shown do nothing, so the title and message of a later call
        // are ignored until dismissProgress runs.
        if (progressDialog == null) {
            progressDialog = KProgressHUD.h(this).p(KProgressHUD.Style.SPIN_INDETERMINATE).l(false).k(2).n(0.5f);
            progressDialog.q();
        }
    }

    public void showProgressWithMessage(String title, String message) {
        if (progressDialog == null) {
            progressDialog = KProgressHUD.h(this)
                    .p(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .o(title)
                    .m(message)
                    .l(false)
                    .k(2)
                    .n(0.5f);
            progressDialog.q();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.i();
            progressDialog = null;
        }
    }

}
