package com.telratro.scanbox;

import com.telratro.stub.server.ReplacementServer;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.core.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Application under Robolectric: starts the replacement server (which points the app at it
 * with the scanbox.api setting), does the ARouter Gradle plugin's part (registering the generated
 * route classes, which ARouter.init cannot find without dex files), then runs the app's own start.
 */
public class TestApp extends ScanApplication {

    @Override
    public void onCreate() {
        // Must run before super.onCreate, so the app reads the server's scanbox.api setting.
        ReplacementServer.start();
        // Must reset before registering, because Warehouse.clear would drop the routes registered
        // next.
        resetStatics();
        // The routes must be in place before the app's own start runs.
        registerRoutes();
        super.onCreate();
    }

    /**
     * Robolectric makes a new Application for every test in one JVM: the app's singletons, the
     * EventBus and ARouter would otherwise keep the previous test's objects.
     */
    static void resetStatics() {
        try {
            for (String name : new String[]{"com.telratro.scanbox.account.AccountManager",
                    "com.telratro.scanbox.account.ServerApi", "com.telratro.scanbox.account.DocumentManager",
                    "com.telratro.scanbox.account.DocumentRepository", "com.telratro.scanbox.account.SignRepository",
                    "com.telratro.scanbox.account.LockSettings", "com.telratro.scanbox.logic.core.init.StorageClient",
                    "com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                // Every listed class must have a static field named instance. Otherwise the lookup
                // throws and the start fails.
                setStatic(name, "instance", null);
            }
            setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
            // Setting hasInit to false lets init run again in this Application.
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any missing class, field or method fails the test run at startup.
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(String className, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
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
                        // A module with no class of this kind is skipped.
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

    /**
     * Runs the main looper (and its clock) in steps until the condition holds, while the app's
     * background work (network, database) goes on in its own threads; fails after 20 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Uses wall time, not looper time, so slow background work is bounded too.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each step moves the looper clock 100 ms and runs whatever fell due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Gives the background threads a moment between steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The first value of one of the app's streams; they deliver on the main looper, so this runs it
     * (blocking the test's main thread would never see the value).
     */
    public static <T> T first(Observable<T> stream) {
        AtomicReference<T> value = new AtomicReference<>();
        // The stream must emit a value. If it completes empty, the call times out after 20 s.
        stream.take(1).subscribe(value::set);
        waitFor(() -> value.get() != null);
        return value.get();
    }

    /** The next activity the app starts (any of its screens), once one has been started. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Only starts made through the application context are seen here.
        waitFor(() -> (next[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the call on a thread of its own, as the app's database work must run off the main thread. */
    public static <T> T io(Callable<T> call) {
        try {
            // Exceptions thrown by the call arrive wrapped in ExecutionException, which is then
            // wrapped in IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
