/*
 * Covers the VIP purchase screen, the route that opens it with a reason, and the guide's VIP page
 * once server config enables pay. Helpers from AccountTest start the app with config loaded, reach
 * the mine page and read view text. The replacement server acts as the pay backend: the test reads
 * its call counts, marks an order paid and resets it after every test.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static com.telratro.scanbox.activity.AccountTest.mine;
import static com.telratro.scanbox.activity.AccountTest.startConfigured;
import static com.telratro.scanbox.activity.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.stub.server.ReplacementServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIP screens and the pay state, and the guide's VIP page when pay is enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @After
    public void restoreServer() {
        // Restores the replacement server between tests, since the purchase test leaves an order
        // marked paid there.
        ReplacementServer.reset();
    }

    @Test
    public void payingCreatesAnOrderThatOpensVipOnlyOnceTheServerMarksItPaid() {
        // startConfigured loads the server config, so the unlock entry on the mine page leads to
        // the VIP screen.
        View mine = mine(startConfigured());
        mine.findViewById(R.id.tv_unlock).performClick();
        // The VIP screen is built from the intent that the unlock click started.
        Activity vip = Robolectric.buildActivity(VipActivity.class, nextStarted()).setup().get();
        // Opened without a request reason, the reason title stays hidden.
        assertEquals(View.GONE, vip.findViewById(R.id.tv_request_title).getVisibility());
        RecyclerView options = vip.findViewById(R.id.rv_pay_options);
        // Three pay options load from the server; row 1 is the default and shows the selection
        // mark.
        waitFor(() -> options.getChildCount() == 3);
        // the server's default, 年度会员, comes chosen
        assertEquals(View.VISIBLE, options.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());
        TextView original = options.getChildAt(1).findViewById(R.id.tv_orig_price);
        assertEquals("原价:198.00", original.getText().toString());
        // Strike-through is tested as a bit in the paint flags.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Choosing row 2 moves the selection mark there.
        options.getChildAt(2).performClick();
        waitFor(() -> options.getChildAt(2).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        // Paying creates exactly one order and shows the unpaid state; pay stays inactive until
        // the server marks the order paid.
        vip.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> text(vip, R.id.tv_order_state).equals("订单未支付，支付完成后点此刷新"));
        assertEquals(1, ReplacementServer.callCount("createDeviceWechatPayOrder"));
        assertFalse(ServerApi.getInstance().isPayActive());

        // After the server marks the latest order paid, tapping the state line refreshes it; the
        // screen finishes, the app becomes usable and the account counts as VIP forever.
        ReplacementServer.markOrderPaid(ReplacementServer.lastOrderId());
        vip.findViewById(R.id.tv_order_state).performClick();
        waitFor(vip::isFinishing);
        waitFor(() -> ServerApi.getInstance().canUseApp());
        assertTrue(AccountManager.getInstance().isVipForever());
        // The mine page, still open, updates its lock title to VIP without being rebuilt.
        waitFor(() -> text(mine, R.id.tv_lock_title).equals("VIP"));
    }

    @Test
    public void requestRouteOpensTheVipScreenSayingWhy() {
        // Navigating this route starts VipActivity with a reason, so the request title is shown.
        ARouter.getInstance().build("/common/requestVip").navigation();
        Intent request = nextStarted();
        assertEquals(VipActivity.class.getName(), request.getComponent().getClassName());
        Activity vip = Robolectric.buildActivity(VipActivity.class, request).setup().get();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_request_title).getVisibility());
    }

    @Test
    public void guideWithPayEnabledShowsTheVipGuideThenSkipsToMain() {
        // Config is loaded first, so the guide sees pay enabled and goes to the VIP guide, not to
        // main.
        startConfigured();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.btn_guide_next).performClick();
        }
        Activity vipGuide = Robolectric.buildActivity(GuideVipActivity.class, nextStarted()).setup().get();
        // The rights list has 12 items at once; the evaluations load later, so the test waits for
        // both items and a bound row.
        assertEquals(12, ((RecyclerView) vipGuide.findViewById(R.id.rv_rights)).getAdapter().getItemCount());
        RecyclerView evaluations = vipGuide.findViewById(R.id.rv_evaluations);
        waitFor(() -> evaluations.getAdapter().getItemCount() == 2 && evaluations.getChildCount() > 0);
        assertEquals("扫描很清楚", text(evaluations.getChildAt(0), R.id.tv_title));

        // Skip goes straight to main.
        vipGuide.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
