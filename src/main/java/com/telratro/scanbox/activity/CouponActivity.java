package com.telratro.scanbox.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jungly.gridpasswordview.GridPasswordView;
import com.telratro.scanbox.account.ServerApi;
import com.szxsx.aiscaner.R;

import g.j.a.h_2;

import j.b.a.a.b.b;
import j.b.a.j.a;

/**
 * function：优惠券激活
 */

@Route(path = "/scanbox/coupon", extras = 3)
public final class CouponActivity extends BaseProgressActivity {

    /**
     * Overrides only pass through to the base lifecycle.
     */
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

    /**
     * Sets a white status bar and navigation bar with dark icons before wiring the views.
     */
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        h_2 statusBar = h_2.l0(this);
        statusBar.i(true);
        statusBar.c0(android.R.color.white);
        statusBar.e0(true);
        statusBar.K(android.R.color.white);
        statusBar.M(true);
        statusBar.C();
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        final GridPasswordView view = findViewById(R.id.gpv_code);
        // Shows the entered characters instead of masking them.
        view.setPasswordVisibility(true);
        // Each tap sends the current code with no empty-input check. Rapid taps send several
        // requests.
        findViewById(R.id.tv_use_coupon).setOnClickListener(v ->
                ServerApi.getInstance().useCoupon(view.getPassWord())
                        .F(b.b())
                        .T(a.b())
                        .b(new CouponCallback(this)));
    }
}
