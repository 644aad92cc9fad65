/*
 * Handles the result of redeeming a code for CouponActivity. A successful response posts a
 * PaySuccessEvent carrying the response's pay option, then shows an alert whose button finishes
 * the activity. An error shows an alert whose button does nothing, so the user stays on the screen
 * to try again.
 */
package com.telratro.scanbox.activity;

import com.telratro.lib.net.UseCouponResponseBody;

import app.pay.event.PaySuccessEvent;
import app.ui.dialog.DialogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

class CouponCallback implements Observer<UseCouponResponseBody> {

    final CouponActivity activity;

    CouponCallback(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(UseCouponResponseBody response) {
        EventBus.getDefault().post(new PaySuccessEvent(response.getPayOption()));
        DialogUtils.showAlertWithLabel(activity, "兑换码已成功兑换并解锁您需要的VIP功能",
                () -> activity.finish(),
                "我知道了");
    }

    @Override
    public void onError(Throwable e) {
        DialogUtils.showAlertWithLabel(activity, "兑换码错误，请检查兑换码是否输入正确",
                () -> {
                },
                "我知道了");
    }

    @Override
    public void onComplete() {

    }
}
