/*
 * Login screen that requires the agreement checkbox before it sends a WeChat authorization
 * request. The authorization code comes back as a WXLoginEvent on the event bus and is exchanged
 * through ServerApi.loginWithWeChat. A successful reply stores the user info, posts PageEvent and
 * ScanEvent, and closes the screen. Bus registration lasts from onCreate until onDestroy.
 */
package com.telratro.scanbox.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telratro.lib.net.QueryUserResponseBody;
import com.telratro.lib.net.response.BaseResponse;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.events.PageEvent;
import com.telratro.scanbox.events.ScanEvent;
import com.telratro.scanbox.events.WXLoginEvent;
import com.szxsx.aiscaner.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.dialog.ImageSaver;
import com.gyf.immersionbar.ImmersionBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route( path = "/scanbox/wechatLogin")
public final class WechatLoginActivity extends AppCompatActivity {

    /**
     * Created and registered in onCreate before the views are wired, since the login button's
     * handler sends requests through it.
     */
    private IWXAPI wxApi;

    AppCompatCheckBox agreementCheckBox;
    TextView agreementText;

    private void requestWxLogin() {
        //微信登录
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is the current time in milliseconds, so each request carries a different value.
        req.state = String.valueOf(System.currentTimeMillis());
        wxApi.sendReq(req);
    }

    private void showLoginError() {
        Toasty.error(this, "登录失败，请检查网络是否正常", Toast.LENGTH_SHORT, true).show();
    }

    private void setupAgreementText() {
        // Index example: 我已阅读并同意 is 7 characters, so range 7 to 15 covers <<用户协议>> and opens the
        // user agreement, and range 16 to 24 covers <<隐私政策>> and opens the privacy policy. Editing
        // this text means recomputing every range.
        SpannableString txt = new SpannableString("我已阅读并同意<<用户协议>>和<<隐私政策>>");
        // Colors the privacy-policy range, and the clickable span below draws the same color with
        // an underline.
        txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ImageSaver.openWebPage(WechatLoginActivity.this, "隐私政策", "http://legal.example/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ImageSaver.openWebPage(WechatLoginActivity.this, "用户协议", "http://legal.example/agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from leaving a colored background.
        // LinkMovementMethod is what makes the spans respond to taps.
        agreementText.setHighlightColor(Color.argb(0, 0, 0, 0));
        agreementText.setText(txt);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agreementCheckBox = findViewById(R.id.cb_agreement);
        agreementText = findViewById(R.id.tv_agreement);
        // The login request is sent only when the agreement box is checked; otherwise an info
        // toast asks the user to accept.
        findViewById(R.id.ll_wechat_login).setOnClickListener(v -> {
            if(!agreementCheckBox.isChecked()) {
                Toasty.info(this, "未勾选同意<<用户协议>>和<<隐私政策>>", Toast.LENGTH_SHORT, true).show();
            } else {
                requestWxLogin();
            }
        });
        setupAgreementText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        // Registered for the whole lifetime of the activity so that the WXLoginEvent reaches
        // onWeixinLoginEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exchanges the event's code through loginWithWeChat, passing null as its second argument, and
     * handles the reply on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinLoginEvent(WXLoginEvent event) {
        ServerApi.getInstance()
                .loginWithWeChat(event.getCode(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<QueryUserResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<QueryUserResponseBody> response) {
                        // A nonzero code is treated as a failure, the same as a network error.
                        // Only code 0 stores the user info, posts the refresh events and closes
                        // the screen.
                        if (response.code != 0) {
                            showLoginError();
                        } else {
                            AccountManager.getInstance().updateUserInfo(response.result);
                            EventBus.getDefault().post(new PageEvent());
                            EventBus.getDefault().post(new ScanEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoginError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
