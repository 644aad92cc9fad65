/*
 * Screen for redeeming a coupon: the user types a code into a grid input and taps a button that
 * sends it to the server through ServerApi.useCoupon, and CouponCallback handles the outcome.
 * initLayout sets the layout, styles the status and navigation bars white with dark icons, then
 * wires the views. The lifecycle overrides only call through to the parent.
 */
package com.telratro.scanbox.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jungly.gridpasswordview.GridPasswordView;
import com.telratro.scanbox.account.ServerApi;
import com.szxsx.aiscaner.R;
import com.trello.rxlifecycle4.android.ActivityEvent;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * function：优惠券激活
 */

@Route(path = "/scanbox/coupon", extras = 3)
public final class CouponActivity extends BaseProgressActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(android.R.color.white);
        statusBar.statusBarDarkFont(true);
        statusBar.navigationBarColor(android.R.color.white);
        statusBar.navigationBarDarkIcon(true);
        statusBar.init();
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        final GridPasswordView view = findViewById(R.id.gpv_code);
        // Shows the typed characters as plain text rather than masking them.
        view.setPasswordVisibility(true);
        // The request runs on the IO scheduler, because subscribeOn applies to the upstream
        // wherever it sits in the chain, and results arrive on the main thread. bindUntilEvent
        // disposes the subscription at DESTROY, so the callback is not invoked after the screen is
        // gone.
        findViewById(R.id.tv_use_coupon).setOnClickListener(v ->
                ServerApi.getInstance().useCoupon(view.getPassWord())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new CouponCallback(this)));
    }
}
