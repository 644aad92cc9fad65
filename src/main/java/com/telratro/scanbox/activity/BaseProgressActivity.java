/*
 * Base activity that calls the subclass's initLayout right after the platform onCreate and owns at
 * most one non-cancellable spinner HUD at a time. showProgress and showProgressWithMessage create
 * and show it only when none exists, and dismissProgress hides it and drops it. onDestroy does the
 * same, so a HUD that is still up does not outlive the activity.
 */
package com.telratro.scanbox.activity;

import android.os.Bundle;

import com.kaopiz.kprogresshud.KProgressHUD;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

public abstract class BaseProgressActivity extends RxAppCompatActivity {

    /**
     * Null whenever no HUD is showing. This null check is what turns a second show call into a
     * no-op, even when that call passes a different message.
     */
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
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
            progressDialog.show();
        }
    }

    public void showProgressWithMessage(String title, String message) {
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDetailsLabel(message)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
