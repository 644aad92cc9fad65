package com.telratro.lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.szxsx.aiscaner.R;

/**
 * The first-run agreement dialog: each of its four controls reports its view id to the listener;
 * the dialog cannot be cancelled, so only the listener closes it.
 */
public class AgreementDialog extends Dialog {

    private final DialogInterface.OnClickListener listener;

    public AgreementDialog(Activity activity, DialogInterface.OnClickListener listener) {
        super(activity);
        this.listener = listener;
        // Back and outside touches do nothing, so only the listener can close the dialog.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        for (int id : new int[]{R.id.btn_dialogper_back, R.id.btn_dialogper_next,
                R.id.tv_dialogper_agreement, R.id.tv_dialogper_policy}) {
            // The clicked view's id arrives as "which", so the listener must compare it against
            // these four ids.
            findViewById(id).setOnClickListener(v -> listener.onClick(this, v.getId()));
        }
    }
}
