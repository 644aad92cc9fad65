/*
 * Checks ServerApi and AccountManager against the replacement server. Activation is called once
 * and its id is reused, and initDevice keeps a stored device id. After start the account is in
 * trial mode, a pay status with no paid time leaves the app locked, and pay options extend the
 * paid time or make it permanent. Each check subscribes to the streams through TestApp.first,
 * which runs the main looper until the first value arrives.
 */
package com.telratro.scanbox.account;

import static com.telratro.scanbox.TestApp.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telratro.lib.net.PayOptionBean;
import com.telratro.lib.net.QueryDevicePayResponseBody;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.stub.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the start rests on: activation and device records, pay and trial.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void activationIdIsKeptAndDeviceSavedOnTheFirstInitOnly() {
        ServerApi api = ServerApi.getInstance();
        // The first activation returns a positive id and stores it under "activeId".
        int id = first(api.activate());
        assertTrue(id > 0);
        assertEquals(id, PrefStore.getInt("activeId", -1));
        int calls = ReplacementServer.callCount("active");
        assertEquals(id, (int) first(api.activate()));
        // A second activate() returns the stored id without reaching the server, since the
        // server's count of "active" calls stays the same.
        assertEquals(calls, ReplacementServer.callCount("active"));

        PrefStore.putInt("deviceId", 77);
        // With deviceId stored beforehand, init answers code 0 and the stored id 77 is the one
        // reported afterwards.
        assertEquals(0, first(api.initDevice()).code);
        assertEquals(77, api.getDeviceId());
        assertFalse(AccountManager.getInstance().isPayDisabled());
    }

    @Test
    public void trialPayComesFromTheDeviceAndOptionsExtendIt() {
        first(ServerApi.getInstance().activate().flatMap(i -> ServerApi.getInstance().initDevice()));
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.isTrialMode());
        // Pay status 0 with no expiry leaves the user unpaid, and so the app can't be used.
        account.updatePayStatus(new QueryDevicePayResponseBody(0, null));
        assertFalse(account.isPaidUser());
        assertFalse(ServerApi.getInstance().canUseApp());

        account.updatePayStatus(new QueryDevicePayResponseBody(1, System.currentTimeMillis() - 1000));
        // The paid status expired a second ago, but applying the option built with 30 as its last
        // argument makes the user paid again, with an expiry about 30 days from now.
        account.applyPayOption(new PayOptionBean(1, "月", 9, 12, null, 1, 30));
        assertTrue(account.isPaidUser());
        // Rounding to whole days absorbs the milliseconds that pass during the test. For example,
        // 29.99999 days rounds to 30.
        long days = Math.round((account.getPayExpiredTime2().getTime() - System.currentTimeMillis()) / 86400000.0);
        assertEquals(30, days);
        // The option built with -1 as its last argument makes the account forever VIP.
        account.applyPayOption(new PayOptionBean(3, "永久", 99, 199, null, 0, -1));
        assertTrue(account.isVipForever());
    }
}
