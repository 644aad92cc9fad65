/*
 * Runs the launch sequence: a splash ad is fetched while server activation and device init run,
 * then the user must accept the agreement once before the ad is shown or skipped and the app moves
 * on. statusSubject joins the two paths: the ad listener or the paid check pushes a status, and
 * checkAdStatus waits for it, showing the ad only on status 0. After the ad is dismissed or
 * skipped, navigateNext goes to the guide on first entry or to a lock screen or the main screen,
 * and a lock screen's result in onActivityResult decides whether the main screen opens. The back
 * key is swallowed throughout.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.telratro.lib.net.InitResponseBody;
import com.telratro.lib.net.QueryDevicePayResponseBody;
import com.telratro.lib.net.QueryUserResponseBody;
import com.telratro.lib.net.ReturnCode;
import com.telratro.lib.net.SessionLoginResponseBody;
import com.telratro.lib.net.response.BaseResponse;
import com.telratro.lib.widget.AgreementDialog;
import com.telratro.scanbox.rx.NoOpObserver;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.events.PageEvent;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.ImageSaver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.alibaba.android.arouter.launcher.ARouter;

public final class SplashActivity extends AppCompatActivity {
    public AgreementDialog agreementDialog;
    SplashAD splashAd = null;
    RelativeLayout splashContainer;
    /**
     * A BehaviorSubject replays its latest status, so checkAdStatus sees the outcome whether the
     * ad settled before or after the user got that far; with no status yet, it waits. -4 means
     * paid and -3 means no ad.
     */
    BehaviorSubject<Integer> statusSubject = BehaviorSubject.create(); // 0=广告已加载, <0=不展示广告

    private void startup() {

        // The fetch starts first so it overlaps the network init; the ad is only shown later
        // through showSplashAd.
        loadSplashAd();

        initConfig(new Runnable() {
            @Override
            public void run() {
                // The accepted flag is stored when the agreement's confirm button is pressed, so
                // the dialog appears on each launch until then and is skipped afterwards.
                boolean isAgreed = PrefStore.getBoolean("agreed", false);
                if(!isAgreed) showAgreementDialog();
                else showSplashAd();
            }
        });

    }

    private final void showAgreementDialog(){
        agreementDialog = new AgreementDialog(this, (dialog, which) -> {
            if (isFinishing()) {
                return;
            }
            switch (which){
                case  R.id.btn_dialogper_back :
                    // Declining keeps the dialog open with a toast; only the confirm button moves
                    // on.
                    Toast.makeText(this,"请您同意授权,否则将无法使用APP功能",Toast.LENGTH_SHORT).show();
                    break ;
                case R.id.btn_dialogper_next :
                    dialog.dismiss();
                    PrefStore.putBoolean("agreed", true);
                    showSplashAd();
                    break ;
                case  R.id.tv_dialogper_agreement :
                    ImageSaver.openWebPage(SplashActivity.this, "用户协议", "http://docs.example/scan/agreement.html");
                    break ;
                case R.id.tv_dialogper_policy:
                    ImageSaver.openWebPage(SplashActivity.this, "隐私政策", "http://docs.example/scan/privacy.html");
                    break ;
            }
        });
        agreementDialog.show();
    }

    public final void showSplashAd() {
        if (isFinishing()) {
            return;
        }

        checkAdStatus();
    }

    private void checkAdStatus() {
        // Each emitted status reaches onNext; a missing ad object or any status other than 0
        // navigates straight on, while status 0 shows the ad and leaves navigation to
        // onADDismissed.
        Observable.wrap(statusSubject)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new NoOpObserver<Integer>() {
                 @Override
                 public void onNext(Integer status) {
                     if (splashAd == null || status != 0) {
                         navigateNext();
                     } else {
                         splashAd.showAd(splashContainer); // 之后会回调onADDismissed表示广告被关闭，再跳转下一页
                     }
                 }

                 @Override
                 public void onError(Throwable e) {
                     navigateNext();
                 }
             });
    }

    private void fetchDevicePay() {
        // Runs on an io thread with no switch back; on code 0 the pay status is stored in
        // AccountManager, while other codes and failures leave it as it was.
        ServerApi.getInstance().queryDevicePay2()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<QueryDevicePayResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<QueryDevicePayResponseBody> response) {
                        if (response.code == 0) {
                            AccountManager.getInstance().updatePayStatus(response.result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void checkSession() {
        // Only a stored login whose session is no longer valid gets refreshed.
        if (!AccountManager.getInstance().hasStoredLogin()) {
            return;
        }
        if (AccountManager.getInstance().isSessionValid()) {
            return;
        }
        ServerApi.getInstance().loginSession()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<SessionLoginResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<SessionLoginResponseBody> response) {
                        // Code 0 stores the new session; an invalid session logs out to guest; an
                        // expired login tries one re-login with the stored access token and logs
                        // out if that fails or returns non-success. Other codes change nothing.
                        // Each logout or new user info posts a PageEvent.
                        if (response.code == 0) {
                            AccountManager.getInstance().updateSession(response.result);
                        } else if (response.code == ReturnCode.ERR_INVALID_SESSION.getValue()) {
                            // 游客身份
                            AccountManager.getInstance().logout();
                            EventBus.getDefault().post(new PageEvent());
                        } else if (response.code == ReturnCode.ERR_LOGIN_EXPIRED.getValue()) {
                            // 登录过期，重新登录
                            String token = AccountManager.getInstance().getAccessToken();
                            ServerApi.getInstance().loginWithWeChat(null, token)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<BaseResponse<QueryUserResponseBody>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(BaseResponse<QueryUserResponseBody> response) {
                                            if (response.code == ReturnCode.SUCCESS.getValue()) {
                                                AccountManager.getInstance().updateUserInfo(response.result);
                                                EventBus.getDefault().post(new PageEvent());
                                            } else {
                                                AccountManager.getInstance().logout();
                                                EventBus.getDefault().post(new PageEvent());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                            AccountManager.getInstance().logout();
                                            EventBus.getDefault().post(new PageEvent());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initConfig(Runnable runnable) {
        // activate's result is ignored and only has to succeed before initDevice is called; the
        // init response is handled on the main thread.
        ServerApi.getInstance().activate()
                .subscribeOn(Schedulers.io())
                .flatMap(ignored -> ServerApi.getInstance().initDevice())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<InitResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<InitResponseBody> response) {
                        // An error code comes with no result: it offers retry or quit as a failed
                        // request does.
                        if (response.code != 0) {
                            onError(new IllegalStateException("init code " + response.code));
                            return;
                        }
                        String log = "onNext " + response.result.getConfig();

                        // Trial mode fetches the pay status, otherwise the session is checked;
                        // both requests only start here, so runnable runs without waiting for
                        // them.
                        if(AccountManager.getInstance().isTrialMode()) {
                            fetchDevicePay();
                        } else{
                            // 如果有账号，同步验证会话
                            checkSession();
                        }
                        runnable.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A finishing activity gets no retry dialog.
                        if (isFinishing()) {
                            return;
                        }

                        // A network failure or an error code shows a dialog to retry the whole
                        // init chain with the same runnable, or to quit.
                        DialogUtils.showConfirmDialogWithLabels(
                                SplashActivity.this,
                                "网络不通，请检查网络的配置",
                                ()-> {initConfig(runnable);},
                                ()-> {finish();},
                                "重试", "退出"
                        );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void navigateNext() {
        // The flag defaults to true and nothing here sets it, so the guide opens after 1 s and the
        // splash closes; otherwise the lock or main screen follows after 300 ms.
        if (PrefStore.getBoolean("isfirstenter", true)) {
            new Handler().postDelayed(() -> {
                ARouter.getInstance().build("/scanbox/guide").navigation();
                finish();
            }, 1000);
        } else {
            new Handler().postDelayed(() -> {
                routeToLockOrMain();
            }, 300);
        }
    }

    private void routeToLockOrMain() {
        // Lock mode 1 opens the pattern lock and 2 the pin lock, both with action 2 and request
        // code 1234, leaving the splash open for the result; 0 or any other value opens
        // MainActivity and closes the splash.
        int lockMode = LockSettings.getInstance().getLockMode();
        switch (lockMode) {
            case 1:
                ARouter.getInstance().build("/scanbox/patternLock")
                        .withInt("action", 2)
                        .withString("param", "")
                        .navigation(this, 1234);
                break;
            case 2:
                ARouter.getInstance().build("/scanbox/pinLock")
                        .withInt("action", 2)
                        .withString("param", "")
                        .navigation(this, 1234);
                break;
            case 0:
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void loadSplashAd() {
        // 已付费无需投放广告
        if (ServerApi.getInstance().isPayActive()) {
            statusSubject.onNext(-4);
            return;
        }

        splashContainer = findViewById(R.id.splash_container);
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                navigateNext();
            }

            @Override
            public void onNoAD(AdError error) {
                statusSubject.onNext(-3);
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                statusSubject.onNext(0);
            }
        };
        // fetchAdOnly loads without showing; the listener's onADLoaded or onNoAD then feeds
        // statusSubject.
        splashAd = new SplashAD(this, "SPLASH_POS_ID_PLACEHOLDER", listener, 7000);
        splashAd.fetchAdOnly();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the lock screen closes the splash; only RESULT_OK opens the main route,
        // so a cancelled or failed unlock leaves the app.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                ARouter.getInstance().build("/scanbox/main").navigation();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.navigationBarColor(android.R.color.white);
        statusBar.navigationBarDarkIcon(true);
        statusBar.init();
        // Orientation is locked to portrait on every version except API 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        startup();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashContainer is always set when splashAd was built, so its views are cleared only in
        // that case.
        if (splashAd != null) {
            splashContainer.removeAllViews();
            splashAd = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on every press, so the splash cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
