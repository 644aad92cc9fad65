package com.telratro.scanbox.account;

import static com.telratro.scanbox.TestApp.first;
import static com.telratro.scanbox.activity.StartJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.szxsx.aiscaner.R;
import com.telratro.lib.net.PayOptionBean;
import com.telratro.lib.net.QueryDevicePayResponseBody;
import com.telratro.lib.net.SessionLoginResponseBody;
import com.telratro.lib.net.WeChatLoginResponseBody;
import com.telratro.scanbox.activity.PinLockActivity;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.stub.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the start rests on: activation and device records, sessions, pay and trial, PINs.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void activationIdIsKeptAndDeviceSavedOnTheFirstInitOnly() {
        ServerApi api = ServerApi.getInstance();
        int id = first(api.activate());
        assertTrue(id > 0);
        assertEquals(id, PrefStore.getInt("activeId", -1));
        int calls = ReplacementServer.callCount("active");
        assertEquals(id, (int) first(api.activate()));
        assertEquals(calls, ReplacementServer.callCount("active"));

        PrefStore.putInt("deviceId", 77);
        assertEquals(0, first(api.initDevice()).code);
        assertEquals(77, api.getDeviceId());
        assertFalse(AccountManager.getInstance().isPayDisabled());
    }

    @Test
    public void sessionsExpireAfterTheirSeconds() {
        AccountManager account = AccountManager.getInstance();
        account.updateWeChatLogin(new WeChatLoginResponseBody(5, "s1", "token", 30 * 24 * 3600));
        assertTrue(account.isSessionValid());
        assertFalse(account.isTrialMode());
        account.updateSession(new SessionLoginResponseBody(5, "s1", -1));
        assertFalse(account.isSessionValid());
        account.logout();
        assertFalse(account.hasStoredLogin());
    }

    @Test
    public void trialPayComesFromTheDeviceAndOptionsExtendIt() {
        first(ServerApi.getInstance().activate().flatMap(i -> ServerApi.getInstance().initDevice()));
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.isTrialMode());
        account.updatePayStatus(new QueryDevicePayResponseBody(0, null));
        assertFalse(account.isPaidUser());
        assertFalse(ServerApi.getInstance().canUseApp());

        account.updatePayStatus(new QueryDevicePayResponseBody(1, System.currentTimeMillis() - 1000));
        account.applyPayOption(new PayOptionBean(1, "月", 9, 12, null, 1, 30));
        assertTrue(account.isPaidUser());
        long days = Math.round((account.getPayExpiredTime2().getTime() - System.currentTimeMillis()) / 86400000.0);
        assertEquals(30, days);
        account.applyPayOption(new PayOptionBean(3, "永久", 99, 199, null, 0, -1));
        assertTrue(account.isVipForever());
    }

    @Test
    public void pinIsSetWithConfirmationAndChangedAfterTheOldOne() {
        PinLockActivity set = Robolectric.buildActivity(PinLockActivity.class,
                new Intent().putExtra("action", 0)).setup().get();
        type(set, "1111");
        type(set, "2222");
        assertEquals("两次输入密码不同，请重新输入", ((TextView) set.findViewById(R.id.tv_error_message)).getText().toString());
        type(set, "1111");
        type(set, "1111");
        assertEquals(2, LockSettings.getInstance().getLockMode());
        assertEquals("1111", LockSettings.getInstance().getLockPin());

        PinLockActivity change = Robolectric.buildActivity(PinLockActivity.class,
                new Intent().putExtra("action", 1)).setup().get();
        type(change, "9999");
        assertEquals("旧的密码错误，请重新输入", ((TextView) change.findViewById(R.id.tv_error_message)).getText().toString());
        type(change, "1111");
        type(change, "4321");
        type(change, "4321");
        assertEquals("4321", LockSettings.getInstance().getLockPin());
        assertTrue(change.isFinishing());
    }
}
