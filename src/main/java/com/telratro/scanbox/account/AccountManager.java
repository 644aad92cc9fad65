/*
 * Keeps the user's login and payment state and answers whether paid features are open. A logged-in
 * user's UserInfo is loaded once from the PrefStore key login_info, cached in memory, and written
 * back as JSON after each change. Trial mode applies when the server config disables WeChat and no
 * stored login has a non-negative userId. In trial mode, payment checks read a PayStatus that
 * lives only in this object instead of the user record. Every update method except updatePayStatus
 * posts a PageEvent through EventBus after changing state, so pages can refresh.
 */
package com.telratro.scanbox.account;

import android.content.Context;
import android.text.TextUtils;

import com.telratro.lib.net.PayOptionBean;
import com.telratro.lib.net.QueryDevicePayResponseBody;
import com.telratro.lib.net.QueryUserResponseBody;
import com.telratro.lib.net.SessionLoginResponseBody;
import com.telratro.lib.net.WeChatLoginResponseBody;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.events.PageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * 账户管理
 * <p>
 * 如果服务端禁止微信登录，而用户又没登录过，则按试用模式使用设备的付费信息。
 */
public class AccountManager {
    private static AccountManager instance;
    /**
     * Gson codec used for both directions of the login_info JSON round-trip of UserInfo.
     */
    private com.google.gson.Gson jsonCodec = new com.google.gson.Gson();

    // 登录的用户信息
    private UserInfo userInfo = null;
    /**
     * Payment state for trial mode. It starts unpaid with a -1 expiry and changes only through
     * updatePayStatus and applyPayOption; nothing here writes it to PrefStore.
     */
    private PayStatus payStatus = new PayStatus();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    public void init(Context ctx) {
    }

    /**
     * Lazy loader for the cached user. When the key is missing, it builds a default record with
     * userId -1 and saves it at once, so the key exists afterwards. It is reached only from
     * synchronized methods here.
     */
    private UserInfo loadUserInfo() {
        if (userInfo == null) {
            String content = PrefStore.getString("login_info", null);
            if (content != null) {
                userInfo = jsonCodec.fromJson(content, UserInfo.class);
            } else {
                userInfo = new UserInfo();
                PrefStore.putString("login_info", jsonCodec.toJson(userInfo));
            }
        }
        return userInfo;
    }

    /**
     * An absent disableWechat entry means WeChat login stays enabled.
     */
    private boolean isWechatDisabled() {
        if (ServerApi.getInstance().hasConfig("disableWechat")) {
            return ServerApi.getInstance().getConfigBoolean("disableWechat");
        }
        return false;
    }

    /**
     * An absent disablePay entry means payment is treated as disabled, the opposite default from
     * isWechatDisabled.
     */
    public boolean isPayDisabled() {
        if (ServerApi.getInstance().hasConfig("disablePay")) {
            return ServerApi.getInstance().getConfigBoolean("disablePay");
        }
        return true;
    }

    /**
     * Recomputed on every call through the synchronized hasStoredLogin, so a login saved by
     * updateWeChatLogin ends trial mode immediately.
     */
    public boolean isTrialMode() {
        return isWechatDisabled() && !hasStoredLogin();
    }

    // 清除登录信息
    public synchronized void logout() {
        PrefStore.remove("login_info");
        userInfo = null;
    }

    private void saveUserInfo() {
        PrefStore.putString("login_info", jsonCodec.toJson(userInfo));
    }

    // 判断是否存在登录信息
    public synchronized boolean hasStoredLogin() {
        // The key is checked first because loadUserInfo would otherwise write a default entry;
        // even that default fails the userId >= 0 test.
        if (!PrefStore.contains("login_info")) {
            return false;
        }
        return loadUserInfo().userId >= 0;
    }

    // 判断session是否有效
    public synchronized boolean isSessionValid() {
        UserInfo ui = loadUserInfo();
        String msg = "login info :" + ui;
        return ui.userId >= 0 && !TextUtils.isEmpty(ui.session) && ui.sessionExpired > System.currentTimeMillis();
    }

    public synchronized boolean isLoggedIn() {
        return isSessionValid();
    }

    // 判断是否付费用户
    public synchronized boolean isPaidUser() {
        // Trial mode ignores the session; paid plus lifetime membership or an unexpired time counts.
        if (isTrialMode()) {
            // 试用模式下，根据设备付费信息判断
            return payStatus.paid != 0 && (payStatus.vipForever || payStatus.payExpiredTime > System.currentTimeMillis());
        }

        // Outside trial mode, an expired session hides payment even if the stored payExpiredTime
        // is still in the future.
        if (!isSessionValid()) {
            return false;
        }

        UserInfo ui = loadUserInfo();
        if (ui.vipForever) {
            return true;
        }

        // 判断付款是否到期
        if (ui.payExpiredTime <= System.currentTimeMillis()) {
            return false;
        }

        return true;
    }

    // 付费到期时间
    public synchronized Date getPayExpiredTime2() {
        if (isTrialMode()) {
            if (payStatus.payExpiredTime < 0) {
                return null;
            }
            return new Date(payStatus.payExpiredTime);
        } else {
            if (!isSessionValid()) {
                return null;
            }

            long timeMillis = loadUserInfo().payExpiredTime;
            if (timeMillis < 0) {
                return null;
            }
            return new Date(timeMillis);
        }
    }

    // 用户ID
    public synchronized int getUserId() {
        return loadUserInfo().userId;
    }

    // 用户头像
    public synchronized String getAvatar() {
        return loadUserInfo().avatar;
    }

    // 用户姓名
    public synchronized String getUserName() {
        return loadUserInfo().name;
    }

    // 获取SessionId
    public synchronized String getSession() {
        return loadUserInfo().session;
    }

    // 获取授权令牌
    public synchronized String getAccessToken() {
        return loadUserInfo().accessToken;
    }

    // 是否会员永久会员
    public synchronized boolean isVipForever() {
        if (isTrialMode()) {
            return payStatus.vipForever;
        }

        if (!isSessionValid()) {
            return false;
        }

        return loadUserInfo().vipForever;
    }

    /**
     * Copies the device payment query into payStatus, mapping a null expiry to -1. For example,
     * paid 1 with an expiry below the threshold leaves vipForever false. No PageEvent is posted
     * here.
     */
    public synchronized void updatePayStatus(QueryDevicePayResponseBody payInfo) {
        payStatus.paid = payInfo.isPaid();
        payStatus.payExpiredTime = payInfo.getPayExpiredTime() == null ? -1 : payInfo.getPayExpiredTime();
        // 标记为永久会员：付费，且过期日期大于 2200-01-01
        if (payStatus.paid != 0 && payStatus.payExpiredTime > 7258089600000L) {
            payStatus.vipForever = true;
        } else {
            payStatus.vipForever = false;
        }
    }

    // 根据服务端查询结果更新用户信息
    public synchronized void updateUserInfo(QueryUserResponseBody userInfo) {
        UserInfo ui = loadUserInfo();

        ui.name = userInfo.getUser().getName();
        ui.paid = userInfo.getUser().isPaid();
        ui.userId = userInfo.getUser().getUserId();
        ui.avatar = userInfo.getUser().getAvatar();
        if (userInfo.getUser().getPayExpiredTime() != null) {
            ui.payExpiredTime = userInfo.getUser().getPayExpiredTime();
        } else {
            ui.payExpiredTime = -1L;
        }

        // 标记为永久会员：付费，且过期日期大于 2200-01-01
        if (ui.paid != 0 && ui.payExpiredTime > 7258089600000L) {
            ui.vipForever = true;
        } else {
            ui.vipForever = false;
        }

        ui.createTime = userInfo.getUser().getCreateTime();

        saveUserInfo();

        EventBus.getDefault().post(new PageEvent());
    }

    // 将已登录的session，加入到登录信息中
    public synchronized void updateSession(SessionLoginResponseBody loginResponse) {
        UserInfo ui = loadUserInfo();

        ui.session = loginResponse.getSession();
        // getExpired() is taken as seconds from now: for example, 7200 gives currentTimeMillis +
        // 7,200,000.
        ui.sessionExpired = loginResponse.getExpired() * 1000L + System.currentTimeMillis();

        saveUserInfo();

        EventBus.getDefault().post(new PageEvent());
    }

    // 设置登录信息
    public synchronized void updateWeChatLogin(WeChatLoginResponseBody loginResponse) {
        UserInfo ui = loadUserInfo();

        ui.userId = loginResponse.getUserId();
        ui.accessToken = loginResponse.getAccessToken();
        ui.session = loginResponse.getSession();
        ui.sessionExpired = loginResponse.getExpired() * 1000L + System.currentTimeMillis();

        saveUserInfo();
        EventBus.getDefault().post(new PageEvent());
    }

    // 用户付费成功，更新到期时间
    public synchronized void applyPayOption(PayOptionBean option) {
        if (isTrialMode()) {
            payStatus.paid = 1;
            int period = option.getPeriod(); // 付费周期

            long expiredTime = payStatus.payExpiredTime; // 已付款到期时间
            if (period < 0) {
                payStatus.vipForever = true;
            } else {
                long now = System.currentTimeMillis();
                // For example, with period 30: if the expiry already passed, it becomes now +
                // 2,592,000,000 ms; if it is 10 days ahead, it becomes 40 days ahead.
                if (expiredTime < now) {
                    expiredTime = now + (long) period * 24 * 3600 * 1000;
                } else {
                    expiredTime += (long) period * 24 * 3600 * 1000;
                }

                payStatus.payExpiredTime = expiredTime;
                payStatus.vipForever = false;
            }
        } else {
            int period = option.getPeriod(); // 付费周期
            UserInfo ui = loadUserInfo();

            long expiredTime = ui.payExpiredTime; // 已付款到期时间
            if (period < 0) {
                ui.vipForever = true;
            } else {
                long now = System.currentTimeMillis();
                if (expiredTime < now) {
                    ui.payExpiredTime = now + (long) period * 24 * 3600 * 1000;
                } else {
                    ui.payExpiredTime = expiredTime + (long) period * 24 * 3600 * 1000;
                }
            }

            saveUserInfo();
        }

        EventBus.getDefault().post(new PageEvent());
    }
}
