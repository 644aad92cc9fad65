package com.telratro.scanbox;

import java.lang.reflect.Method;

/**
 * The Application under Robolectric: does the ARouter Gradle plugin's part (registering the
 * generated route classes, which ARouter.init cannot find without dex files), then runs the app's
 * own start.
 */
public class TestApp extends ScanApplication {

    @Override
    public void onCreate() {
        registerRoutes();
        super.onCreate();
    }

    static void registerRoutes() {
        try {
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : new String[]{"app", "arouterapi"}) {
                for (String kind : new String[]{"Root", "Interceptors", "Providers"}) {
                    String name = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
                    try {
                        Class.forName(name);
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
