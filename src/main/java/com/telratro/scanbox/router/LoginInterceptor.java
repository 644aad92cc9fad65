/*
 * ARouter interceptor that checks two flag bits of a route's extra value: bit 2 asks for runtime
 * permissions and bit 1 asks for a login. The permission check runs first and ends process after
 * requesting permissions. If a route needs login and the account is neither logged in nor in trial
 * mode, the route is held in pendingPostcard and interrupted, and the login route opens instead.
 * The held route is navigated again when a ScanEvent arrives on EventBus.
 */
package com.telratro.scanbox.router;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.events.ScanEvent;

import com.tbruyelle.rxpermissions3.RxPermissions;
import lib.toolkit.core.Permissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

@Interceptor(name = "拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {

    private Context appContext;
    private Postcard pendingPostcard;

    @Override
    public void init(Context context) {
        appContext = context;
        ARouter.getInstance().inject(this);
        // Registration lets onEvent receive ScanEvent; nothing here unregisters it, so any later
        // ScanEvent can replay a held route.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ScanEvent event) {
        // Replays the deferred route once (without the mark of its interruption) and clears it,
        // so later events do not navigate again.
        if(pendingPostcard != null) {
            pendingPostcard.setTag(null).navigation();
            pendingPostcard = null;
        }
    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();

        // 检查权限拦截
        if((postcard.getExtra() & 2) != 0 && !hasPermissions() && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // Wait for permissions to be granted
            fragmentActivity.runOnUiThread(() -> new RxPermissions(fragmentActivity).request(Permissions.PERMISSIONS).subscribe(granted -> {
                // If the page is closing, the route is interrupted without a message.
                if(fragmentActivity.isFinishing()) { callback.onInterrupt(null); return; }   //关闭页面时直接返回
                // request emits true only when every permission in the list is granted; a denial
                // shows an error toast and interrupts the route.
                if (!granted) {
                    es.dmoral.toasty.Toasty.error(appContext, "需要授予相应权限APP才能正常工作", Toast.LENGTH_SHORT, true).show();
                    // Block router
                    callback.onInterrupt(null);
                } else {
                    callback.onContinue(postcard);
                }
            }));

            return;// 避免下面callback多次回调
        }

        // 登录拦截：未登录时先跳转登录页，登录完成后再继续原跳转
        if ((postcard.getExtra() & 1) != 0
                && !AccountManager.getInstance().isTrialMode() && !AccountManager.getInstance().isLoggedIn()) {
            // The original route is interrupted on this branch; it is navigated again later from
            // onEvent.
            pendingPostcard = postcard;
            // Only one route is held, so a second interrupted route replaces the first before any
            // ScanEvent replays it.
            ARouter.getInstance().build("/scanbox/wechatLogin").navigation();
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    private boolean hasPermissions() {
        // True only when every listed permission is granted; an empty list counts as granted.
        for(String p : Permissions.PERMISSIONS){
            if(appContext.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
