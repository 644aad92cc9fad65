package com.telratro.scanbox.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.telratro.lib.net.OrderStateBean;
import com.telratro.lib.net.PayOptionBean;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.ServerApi;
import com.szxsx.aiscaner.R;

import app.pay.adapter.PayOptionAdapter;
import app.pay.event.PaySuccessEvent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The VIP screen: the server's pay options, the default one chosen. Paying creates an order (for
 * the device in trial mode, for the user otherwise) and then asks the order's state; the billing
 * side tells the server, so the state line asks again on a tap. A paid order posts
 * PaySuccessEvent with its option. /common/requestVip opens the same screen with a title saying
 * why it is asked for.
 */
@Route(path = "/common/vip")
public class VipActivity extends BaseProgressActivity {

    private final PayOptionAdapter adapter = new PayOptionAdapter();
    /**
     * Empty until the pay config arrives; pay() shows its hint while the list is empty.
     */
    private List<PayOptionBean> options = new ArrayList<>();
    private boolean isDevicePay;
    /**
     * -1 means no order yet, and queryOrderState does nothing until an order is created.
     */
    private int orderId = -1;
    private TextView orderStateView;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip);
        // The VIP guide and the request form send no "isDevicePay"; they pay as the account is now.
        isDevicePay = getIntent().getBooleanExtra("isDevicePay", AccountManager.getInstance().isTrialMode());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.tv_request_title).setVisibility(getIntent().getBooleanExtra("request", false) ? View.VISIBLE : View.GONE);
        orderStateView = findViewById(R.id.tv_order_state);
        orderStateView.setOnClickListener(v -> queryOrderState());
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());

        RecyclerView list = findViewById(R.id.rv_pay_options);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The adapter binds no clicks: each row hands its holder to onItemClick.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set each time a row attaches. The holder is looked up from the
                // tapped view, so the row's current holder is used.
                view.setOnClickListener(v -> adapter.onItemClick(list.getChildViewHolder(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        ServerApi.getInstance().queryPayConfig()
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // Only a code of 0 replaces the list. Any other code, or an error, leaves
                        // the list as it was.
                        options = response.result.getPayConfig().getPayOptions();
                        adapter.setItems(options);
                    }
                }, Throwable::printStackTrace);
    }

    private void pay() {
        int position = adapter.getSelectedPosition();
        // Covers a negative position (nothing chosen) and a position taken before the options
        // arrived.
        if (position < 0 || position >= options.size()) {
            Toasty.info(this, "请选择开通方式", Toast.LENGTH_SHORT, true).show();
            return;
        }
        showProgress();
        ServerApi.getInstance().createPayOrder(options.get(position).getId(), isDevicePay)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    dismissProgress();
                    if (response.code != 0) {
                        orderStateView.setText("创建订单失败，请稍后再试");
                        return;
                    }
                    // The id is kept so a later tap on the state line queries this same order.
                    orderId = response.result.getOrderId();
                    queryOrderState();
                }, e -> {
                    dismissProgress();
                    orderStateView.setText("创建订单失败，请检查网络是否正常");
                });
    }

    private void queryOrderState() {
        if (orderId < 0) {
            return;
        }
        ServerApi.getInstance().queryOrderState(orderId, isDevicePay)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // A non-zero code is treated like an unpaid order, so the user can tap the
                    // state line and ask again.
                    OrderStateBean state = response.code == 0 ? response.result.getOrderState() : null;
                    // state 1 is paid, 0 still waits for the payment
                    if (state != null && state.getState() == 1) {
                        EventBus.getDefault().post(new PaySuccessEvent(state.getPayOption()));
                        Toasty.success(getApplicationContext(), "开通成功", Toast.LENGTH_SHORT, true).show();
                        // The result is set before finish() so the caller sees RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        orderStateView.setText("订单未支付，支付完成后点此刷新");
                    }
                }, e -> orderStateView.setText("查询订单失败，点此重试"));
    }

    /**
     * ARouter gives one path to a screen: /common/requestVip is taken to /common/vip with
     * "request" set before the route is looked up.
     */
    @Route(path = "/common/requestVipRoute")
    public static class RequestVipRoute implements PretreatmentService {

        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            // Only this path is rewritten. Because the path changes before lookup, the vip route
            // is the one opened, with "request" set.
            if ("/common/requestVip".equals(postcard.getPath())) {
                postcard.setPath("/common/vip");
                postcard.withBoolean("request", true);
            }
            // Returning true lets every navigation go on, rewritten or not.
            return true;
        }

        @Override
        public void init(Context context) {
        }
    }
}
