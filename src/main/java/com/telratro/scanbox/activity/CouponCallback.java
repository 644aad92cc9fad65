package com.telratro.scanbox.activity;

import com.telratro.lib.net.UseCouponResponseBody;

import app.pay.event.PaySuccessEvent;
import app.ui.dialog.DialogUtils;

import j.b.a.b.k_2;
import j.b.a.c.c;

import org.greenrobot.eventbus.EventBus;

/**
 * Result handler for redeeming a coupon code. Success posts a PaySuccessEvent and closes the
 * screen after the dialog; any error keeps the screen open for a retry.
 */
class CouponCallback implements k_2<UseCouponResponseBody> {

    final CouponActivity activity;

    CouponCallback(CouponActivity a) {
        activity = a;
    }

    @Override
    public void a(c d) {

    }

    @Override
    public void c(UseCouponResponseBody response) {
        EventBus.c().k(new PaySuccessEvent(response.getPayOption()));
        DialogUtils.i(activity, "兑换码已成功兑换并解锁您需要的VIP功能",
                () -> activity.finish(),
                "我知道了");
    }

    @Override
    public void onError(Throwable e) {
        DialogUtils.i(activity, "兑换码错误，请检查兑换码是否输入正确",
                () -> {
                },
                "我知道了");
    }

    @Override
    public void onComplete() {

    }
}
