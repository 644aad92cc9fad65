/*
 * User-level tests of the 我 tab, run against the replacement server. Each test builds the screens
 * the app starts through Robolectric, picking them up from nextStarted, and drives them with
 * clicks, typed PINs and touch gestures on the pattern view. Where the app waits for an activity
 * result, the test passes the lock screen's result back with receiveResult. The helpers below
 * cover start-up, WeChat's side of login, and gestures. Server settings changed by a test are
 * reset after it.
 */
package com.telratro.scanbox.activity;

import static com.telratro.scanbox.TestApp.nextStarted;
import static com.telratro.scanbox.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.allen.library.SuperTextView;
import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.jungly.gridpasswordview.GridPasswordView;
import com.szxsx.aiscaner.R;
import com.szxsx.aiscaner.wxapi.WXEntryActivity;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.fragment.MineFragment;
import com.telratro.stub.server.ReplacementServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import lib.toolkit.core.Permissions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * WeChat login and sessions, lock settings, the app lock with a pattern, coupons, and the other
 * entries of the 我 tab, as a user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Uses long arithmetic, because 30 * DAY is 2,592,000,000 ms, more than an int holds.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void restoreServer() {
        // Tests here change the server's WeChat switch, session lifetime, revoked sessions and
        // coupons, so the server is reset to keep one test's changes out of the next.
        ReplacementServer.reset();
    }

    @Test
    public void weChatLoginOnALoginRouteGoesOnAfterwardsAndLogsOut() throws Exception {
        ReplacementServer.setDisableWechat(false);
        View mine = mine(startConfigured());
        assertEquals("点击登录", text(mine, R.id.tv_user_info));

        // While logged out, with WeChat enabled on the server, the code entry first leads to the
        // login screen.
        mine.findViewById(R.id.stv_code).performClick();
        Intent loginIntent = nextStarted();
        assertEquals(WechatLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(WechatLoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.ll_wechat_login).performClick();
        // Without the agreement box ticked the login request is refused with this toast, and
        // WeChat is not opened.
        assertEquals("未勾选同意<<用户协议>>和<<隐私政策>>", ShadowToast.getTextOfLatestToast());

        // The SDK only opens WeChat when it finds the package installed, hence this step before
        // the second click.
        installWeChat();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.ll_wechat_login).performClick();
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());

        // WeChat's reply reaches WXEntryActivity, which completes the login and lets the login
        // screen finish.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers("wx-code-1")).setup();
        waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        waitFor(() -> text(mine, R.id.tv_user_info).equals(AccountManager.getInstance().getUserName()));
        // After login, the app goes on to the coupon screen the tapped entry was for.
        assertEquals(CouponActivity.class.getName(), nextStarted().getComponent().getClassName());

        mine.findViewById(R.id.stv_quit).performClick();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Logging out also forgets the stored login, so the next start won't try to renew it.
        assertFalse(AccountManager.getInstance().hasStoredLogin());
        assertEquals("点击登录", text(mine, R.id.tv_user_info));
    }

    @Test
    public void startRenewsAnExpiredSessionAndDropsARevokedOne() throws Exception {
        // With a 1 s session lifetime, the login made below expires right after outliveTheSession.
        ReplacementServer.setSessionTtl(1);
        login("wx-code-2");
        outliveTheSession();
        ReplacementServer.revokeSession(AccountManager.getInstance().getSession());
        startApp();
        // A revoked session can't be renewed at start, so the stored login is dropped.
        waitFor(() -> !AccountManager.getInstance().hasStoredLogin());

        login("wx-code-2");
        outliveTheSession();
        // The renewed session lasts 30 days, more milliseconds than an int holds.
        ReplacementServer.setSessionTtl(30 * 24 * 3600);
        startApp();
        // This time the expired session is renewed at start, and the account leaves trial mode.
        waitFor(() -> AccountManager.getInstance().isSessionValid());
        assertFalse(AccountManager.getInstance().isTrialMode());
        assertEquals(3, ReplacementServer.callCount("wechatLogin"));
    }

    @Test
    public void lockOnWithAPatternChangedThenOff() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        SuperTextView lock = mine.findViewById(R.id.stv_lock);
        lock.getSwitch().performClick();
        // Item 0 of the lock-type dialog is the pattern lock.
        pick((MaterialDialog) ShadowDialog.getLatestDialog(), 0);

        Intent set = nextStarted();
        Activity pattern = Robolectric.buildActivity(PatternLockActivity.class, set).setup().get();
        // The first two patterns differ, so the screen shows the mismatch error. The next two
        // drawings agree and set the pattern.
        draw(pattern, "0124");
        draw(pattern, "0123");
        assertEquals("两次绘制的图案不同，请重新绘制", text(pattern, R.id.tv_error_message));
        draw(pattern, "0124");
        draw(pattern, "0124");
        // Robolectric doesn't route activity results by itself, so the pattern screen's result is
        // handed to the main screen here. The lock is only on after that.
        shadowOf(main).receiveResult(set, shadowOf(pattern).getResultCode(), shadowOf(pattern).getResultIntent());
        assertEquals("0124", LockSettings.getInstance().getLockPattern());
        assertNotNull(find(lock, "图案锁"));

        // Changing the pattern asks for the old one first, then the new one twice.
        find(lock, "修改密码 >>").performClick();
        Intent change = nextStarted();
        pattern = Robolectric.buildActivity(PatternLockActivity.class, change).setup().get();
        draw(pattern, "8765");
        assertEquals("旧的图案错误，请重新绘制", text(pattern, R.id.tv_error_message));
        draw(pattern, "0124");
        draw(pattern, "3456");
        draw(pattern, "3456");
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());
        // The change is saved by the pattern screen itself, and no result is passed back to the
        // main screen.
        assertEquals("3456", LockSettings.getInstance().getLockPattern());

        lock.getSwitch().performClick();
        // Switching the lock off sets the lock mode to 0.
        assertEquals(0, LockSettings.getInstance().getLockMode());
    }

    @Test
    public void lockOnWithAPinAndChangeIt() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SuperTextView lock = mine(main).findViewById(R.id.stv_lock);
        lock.getSwitch().performClick();
        // Item 1 is the PIN lock, which is stored as lock mode 2.
        pick((MaterialDialog) ShadowDialog.getLatestDialog(), 1);

        Intent set = nextStarted();
        Activity pin = Robolectric.buildActivity(PinLockActivity.class, set).setup().get();
        // Two different four-digit entries give the mismatch error. The next two matching entries,
        // 1357 and 1357, set the PIN.
        StartTest.type(pin, "11112222");
        assertEquals("两次输入密码不同，请重新输入", text(pin, R.id.tv_error_message));
        StartTest.type(pin, "13571357");
        shadowOf(main).receiveResult(set, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        assertEquals(2, LockSettings.getInstance().getLockMode());
        assertEquals("1357", LockSettings.getInstance().getLockPin());
        assertNotNull(find(lock, "数字锁"));

        find(lock, "修改密码 >>").performClick();
        pin = Robolectric.buildActivity(PinLockActivity.class, nextStarted()).setup().get();
        // A wrong old PIN is refused. Then the old PIN 1357 is followed by 2468 typed twice.
        StartTest.type(pin, "9999");
        assertEquals("旧的密码错误，请重新输入", text(pin, R.id.tv_error_message));
        StartTest.type(pin, "135724682468");
        assertEquals("2468", LockSettings.getInstance().getLockPin());
        assertTrue(pin.isFinishing());

        // Wrong old PINs count as at the start: the fourth closes the screen.
        find(lock, "修改密码 >>").performClick();
        pin = Robolectric.buildActivity(PinLockActivity.class, nextStarted()).setup().get();
        // Three wrong old PINs still leave the screen open.
        StartTest.type(pin, "111122223333");
        assertFalse(pin.isFinishing());
        StartTest.type(pin, "4444");
        assertTrue(pin.isFinishing());
        // Closing after too many wrong entries reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pin).getResultCode());
    }

    @Test
    public void patternLockVerifiesAtStartBeforeTheMainScreen() {
        LockSettings.getInstance().setPatternLock("0124");
        Activity splash = startApp();
        // With a pattern set, the splash screen starts the pattern check before anything else.
        Intent lock = nextStarted();
        assertEquals(PatternLockActivity.class.getName(), lock.getComponent().getClassName());

        Activity pattern = Robolectric.buildActivity(PatternLockActivity.class, lock).setup().get();
        draw(pattern, "0125");
        assertEquals("图案错误，请重新绘制", text(pattern, R.id.tv_error_message));
        draw(pattern, "0124");
        // The main screen only comes once the splash screen receives the pattern screen's result.
        shadowOf(splash).receiveResult(lock, shadowOf(pattern).getResultCode(), shadowOf(pattern).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponIsRefusedUntilTheServerKnowsItThenExtendsVip() {
        View mine = mine(startConfigured());
        // WeChat is not enabled on the server in this test, so the same entry opens the coupon
        // screen directly, without the login screen.
        mine.findViewById(R.id.stv_code).performClick();
        Activity coupon = Robolectric.buildActivity(CouponActivity.class, nextStarted()).setup().get();

        // A code the server doesn't know is refused.
        assertEquals("兑换码错误，请检查兑换码是否输入正确", redeem(coupon, "000000"));
        ReplacementServer.addCoupon("300030", 1);
        assertEquals("兑换码已成功兑换并解锁您需要的VIP功能", redeem(coupon, "300030"));
        waitFor(() -> ServerApi.getInstance().isPayActive());
        long expiry = AccountManager.getInstance().getPayExpiredTime2().getTime();
        // The coupon added with 1 gives an expiry about 30 days ahead, with one day of tolerance.
        assertEquals(System.currentTimeMillis() + 30 * DAY, expiry, DAY);
        waitFor(() -> text(mine, R.id.tv_user_info).equals("VIP用户"));

        ReplacementServer.addCoupon("999999", 3);
        mine.findViewById(R.id.stv_code).performClick();
        redeem(Robolectric.buildActivity(CouponActivity.class, nextStarted()).setup().get(), "999999");
        // The coupon added with 3 makes the VIP period permanent, as the tab's text shows.
        waitFor(() -> text(mine, R.id.tv_lock_text).equals("有效期：永久有效"));
    }

    @Test
    public void shareUpgradeChatAboutAndTheIds() {
        View mine = mine(startConfigured());
        mine.findViewById(R.id.stv_share).performClick();
        // The share entry starts a chooser, and the actual ACTION_SEND intent is carried inside it
        // as EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.szxsx.aiscaner"));

        mine.findViewById(R.id.stv_upgrade).performClick();
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.stv_contact).performClick();
        Intent chat = nextStarted();
        assertEquals(IntentBuilder.CHAT_ACTIVITY, chat.getComponent().getClassName());
        // The chat screen is built to show that it opens with the 在线客服 title.
        assertNotNull(find(Robolectric.buildActivity(ChatActivity.class, chat).setup().get().getWindow().getDecorView(), "在线客服"));

        mine.findViewById(R.id.stv_aboutus).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        assertEquals("扫描", text(about, R.id.tv_app_name));
        assertEquals("版本 1.0", text(about, R.id.tv_version));

        // Five taps on the avatar show the ids. While no one is logged in, the user id is -1.
        for (int tap = 0; tap < 5; tap++) {
            mine.findViewById(R.id.iv_head).performClick();
        }
        assertEquals("唯一用户ID：-1,设备ID:" + ServerApi.getInstance().getDeviceId(), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(Object in, int id) {
        // Accepts either an Activity or a View as the place to search for the id.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The app's start (activation and init, with the server's config), then the main screen. */
    static Activity startConfigured() {
        boolean[] done = {false};
        // Activation, then device init, in the order the app's start uses. The main screen is only
        // built once the server's answer has arrived.
        ServerApi.getInstance().activate().flatMap(id -> ServerApi.getInstance().initDevice())
                .subscribe(response -> done[0] = true);
        waitFor(() -> done[0]);
        // Granting the permissions up front keeps the main screen from stopping at a permission
        // request.
        shadowOf(app()).grantPermissions(Permissions.PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The 我 tab of the main screen. */
    static View mine(Activity main) {
        // Running the looper lets the fragment transactions finish, so MineFragment is attached
        // and has its view.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no 我 tab");
    }

    /** A later start: agreed, past the guide. */
    private static Activity startApp() {
        // These flags skip the first-run agreement and the guide, so the splash screen goes
        // straight to its lock and session checks.
        PrefStore.putBoolean("agreed", true);
        PrefStore.putBoolean("isfirstenter", false);
        shadowOf(app()).grantPermissions(Permissions.PERMISSIONS);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Moves both clocks the app and the server may read, the looper's and the machine's, past a 1 s session. */
    private static void outliveTheSession() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 1100 ms is a little over the 1 s lifetime set with setSessionTtl(1).
        Thread.sleep(1100);
    }

    private static void login(String code) {
        boolean[] done = {false};
        ServerApi.getInstance().loginWithWeChat(code, null).subscribe(response -> {
            // Stores the user the way the app does after a login, so AccountManager sees a stored
            // session.
            AccountManager.getInstance().updateUserInfo(response.result);
            done[0] = true;
        });
        waitFor(() -> done[0]);
    }

    /** WeChat, as installed on a phone: its package with its signing certificate. */
    private static void installWeChat() throws Exception {
        // The signing certificate comes from the SDK's own WX_APP_SIGNATURE field, so the
        // installed package carries the signature the SDK holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installs a package that uses only the name com.tencent.mm, with that signature and no
        // activities.
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the login request, sent to the app's WXEntryActivity as WeChat sends it. */
    private static Intent weChatAnswers(String code) {
        // The context reports WeChat's package name, so the message reads as coming from WeChat.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the token key to the bundle alongside the response fields.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send() starts the app's entry activity, and nextStarted() picks up that intent so the
        // caller can build WXEntryActivity from it.
        MMessageActV2.send(weChat, args);
        return nextStarted();
    }

    private static void pick(MaterialDialog dialog, int item) {
        // The dialog's list has to be laid out before its view holders exist, otherwise
        // findViewHolderForAdapterPosition would return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    /** A visible TextView under root showing text, or null. */
    private static TextView find(View root, String text) {
        // Only shown views count, so a hidden view with the same text is passed over.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Searches depth-first and returns the first match in child order.
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws through the dots (ids 0-8, row by row) of the pattern view with one finger. */
    private static void draw(Activity activity, String dots) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(R.id.plv_pattern);
        // Each dot sits at the centre of a third of the view. For example, dot 5 is column 2, row
        // 1, at (2.5 × cell, 1.5 × cell).
        float cell = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        // Gives one event per dot plus one more. The last pass repeats the final dot as ACTION_UP,
        // so "0124" sends DOWN at 0, MOVE at 1, 2 and 4, then UP at 4.
        for (int i = 0; i <= dots.length(); i++) {
            int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
        }
    }

    /** Enters the code, redeems it and closes the answer; returns the answer. */
    private static String redeem(Activity coupon, String code) {
        ((GridPasswordView) coupon.findViewById(R.id.gpv_code)).setPassword(code);
        // Remembers the dialog showing before the click, so the wait ends only when the server's
        // answer opens a new one.
        Object before = ShadowDialog.getLatestDialog();
        coupon.findViewById(R.id.tv_use_coupon).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) answer.findViewById(android.R.id.message)).getText().toString();
        // Closes the answer, so the coupon screen can go on, for instance to finish after a
        // successful redemption.
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }
}
