/*
 * Shows the VIP rights in a four-column grid and a list of users' evaluations fetched from the
 * server; tapping any right or the open button goes to the VIP screen, while skip goes to the main
 * screen and closes this one.
 */
package com.telratro.scanbox.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.adapter.EvaluationAdapter;
import com.telratro.scanbox.adapter.VipRightAdapter;
import com.szxsx.aiscaner.R;

/**
 * The VIP guide after the first-run guide when pay is enabled: the VIP rights, the users'
 * evaluations from the server, the way to the VIP screen and a skip to the main screen.
 */
@Route(path = "/scanbox/guideVip")
public class GuideVipActivity extends BaseProgressActivity {

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_vip);

        VipRightAdapter rightAdapter = new VipRightAdapter(this);
        rightAdapter.setListener(feature -> openVip());
        RecyclerView rights = findViewById(R.id.rv_rights);
        rights.setLayoutManager(new GridLayoutManager(this, 4));
        rights.setAdapter(rightAdapter);

        EvaluationAdapter evaluationAdapter = new EvaluationAdapter();
        RecyclerView evaluations = findViewById(R.id.rv_evaluations);
        evaluations.setLayoutManager(new LinearLayoutManager(this));
        evaluations.setAdapter(evaluationAdapter);

        findViewById(R.id.tv_open_vip).setOnClickListener(v -> openVip());
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            ARouter.getInstance().build("/scanbox/main").navigation();
            // finish removes the guide from the back stack, so back from the main screen does not
            // return here.
            finish();
        });

        // The request is tied to this screen's lifecycle with bindToLifecycle.
        ServerApi.getInstance().queryEvaluations(10)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // Only code 0 fills the list; any other code or an error leaves it as the
                    // adapter began, and the error is printed.
                    if (response.code == 0) {
                        evaluationAdapter.setEvaluations(response.result.getEvaluations());
                    }
                }, Throwable::printStackTrace);
    }

    private void openVip() {
        // isDevicePay carries whether the account is in trial mode, read at the moment of each
        // tap.
        ARouter.getInstance().build("/common/vip")
                .withBoolean("isDevicePay", AccountManager.getInstance().isTrialMode())
                .navigation();
    }
}
