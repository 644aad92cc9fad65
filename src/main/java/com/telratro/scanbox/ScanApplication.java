package com.telratro.scanbox;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.telratro.scanbox.account.FileUtils;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.filter.ChatSupport;

/**
 * The app's Application: sets up storage, the server API, the router and the tool libraries.
 */
public class ScanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // These run once per process, before any screen opens, so every screen can rely on them.
        Utils.init(this);
        PrefStore.init(this);
        FileUtils.init(this);
        ServerApi.getInstance().init(this);
        ARouter.init(this);
        ChatSupport.initChat(this);
        // This loads OpenCV's native library at startup.
        nu.pattern.OpenCV.loadLocally();
    }
}
