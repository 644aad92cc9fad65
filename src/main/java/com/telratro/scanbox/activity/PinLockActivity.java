/*
 * PIN entry screen with three modes chosen by the "action" extra: set a new PIN with confirmation,
 * change the PIN after checking the old one, or validate the stored PIN. Each mode installs its
 * own PinLockListener, and its onComplete moves through steps using step and firstPin, saving
 * through LockSettings on success. On success the caller's "param" extra is returned with
 * RESULT_OK. The quit button or too many wrong entries returns RESULT_CANCELED.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.telratro.scanbox.account.LockSettings;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;

import es.dmoral.toasty.Toasty;

@Route(path = "/scanbox/pinLock")
public class PinLockActivity extends BaseProgressActivity {

    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;

    private TextView titleView;
    private TextView quitView;
    private ImageView lockIcon;
    private TextView errorView;
    /**
     * Counts wrong entries in validate mode and wrong old-PIN entries in change mode; it is never
     * reset while the screen is open.
     */
    private int failCount = 0;

    // 0: set a new pin, 1: change the pin, 2: validate the pin
    private int mode;
    /**
     * In set mode, 0 means the first entry and 1 means the confirmation.
     */
    private int step = 0;
    /**
     * Holds the first new PIN until the confirmation entry is compared with it.
     */
    private String firstPin = "";

    /**
     * Returned to the caller unchanged. It is null when the launching intent has no "param" extra.
     */
    private String resultParam = "";

    private void finishCancelled() {
        // For a mode value outside 0 to 2 no result is set, and the caller gets the Activity
        // default, RESULT_CANCELED with no data.
        if(mode == 0
                || mode == 1
                || mode == 2){
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void finishWithResult(){
        Intent it = new Intent();
        it.putExtra("param", resultParam);

        if(mode == 0
                || mode == 1
                || mode == 2){
            setResult(RESULT_OK, it);
        }
        finish();
    }

    private void showError(String text) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(text);
    }

    private void showTitle(String text) {
        titleView.setText(text);
        // Also resets the colour to white each time the title changes.
        titleView.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pin_lock);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorPrimary);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.colorPrimary);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();
        // An intent without "action" opens the validate mode.
        mode = getIntent().getIntExtra("action", 2);
        resultParam = getIntent().getStringExtra("param");

        initViews();
    }

    private void initViews() {
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView = findViewById(R.id.plv_lock);
        titleView = findViewById(R.id.tv_title);
        lockIcon = findViewById(R.id.iv_lock);
        quitView = findViewById(R.id.tv_quit);
        errorView = findViewById(R.id.tv_error_message);
        quitView.setOnClickListener(v -> finishCancelled());

        // The dots fill in as digits are typed into the pin view.
        pinLockView.attachIndicatorDots(indicatorDots);

        // A mode value outside 0 to 2 installs no listener, so a completed PIN does nothing.
        switch (mode) {

            case 0:
                titleView.setText("请设置密码");
                step = 0;
                pinLockView.setPinLockListener(new PinLockListener() {
                    @Override
                    public void onPinChange(int pinLength, String intermediatePin) {
                        // Typing clears the error text but leaves the error view visible.
                        errorView.setText("");
                    }

                    @Override
                    public void onComplete(String pin) {

                        // The first completed entry only records the PIN. The second entry either
                        // saves it and finishes, or shows a mismatch and restarts from the first
                        // entry.
                        if (step == 0) {
                            firstPin = pin;
                            step = 1;
                            showTitle("请确认新的密码");
                        } else if (step == 1) {
                            if (firstPin.equals(pin)) {
                                LockSettings.getInstance().setPinLock(firstPin);
                                Toasty.success(getApplicationContext(),
                                        "设置密码成功", Toast.LENGTH_SHORT, true).show();
                                finishWithResult();
                                return;
                            } else {
                                showError("两次输入密码不同，请重新输入");
                                showTitle("请设置密码");
                                step = 0;
                            }
                        } else {
                            return;
                        }
                        // Clears the entered digits after every entry that does not close the
                        // screen, so the next PIN starts empty.
                        pinLockView.resetPinLockView();
                    }

                    @Override
                    public void onEmpty() {
                    }
                });
                break;
            case 2:
                titleView.setText("请输入密码");
                pinLockView.setPinLockListener(new PinLockListener() {
                    @Override
                    public void onPinChange(int pinLength, String intermediatePin) {

                    }

                    @Override
                    public void onComplete(String pin) {
                        // The stored PIN is compared only when LockSettings reports lock mode 2.
                        // In any other lock mode every entry is treated as wrong.
                        if (LockSettings.getInstance().getLockMode() == 2) {
                            if (pin.equals(LockSettings.getInstance().getLockPin())) {
                                finishWithResult();
                                return;
                            }
                        }
                        // The check uses the count before this entry. Wrong entries see 0, 1, 2
                        // and then 3, so the first three show an error and the fourth closes the
                        // screen cancelled.
                        if (failCount >= 3) {
                            Toasty.error(getApplicationContext(),
                                    "错误的次数太多，请稍候再尝试", Toast.LENGTH_LONG, true).show();
                            finishCancelled();
                        } else {
                            showError("密码错误，请重新输入");
                            pinLockView.resetPinLockView();
                            failCount++;
                        }
                    }

                    @Override
                    public void onEmpty() {
                    }
                });
                break;
            case 1:
                titleView.setText("请输入旧的密码");
                step = 0;
                pinLockView.setPinLockListener(new PinLockListener() {
                    @Override
                    public void onPinChange(int pinLength, String intermediatePin) {

                    }

                    @Override
                    public void onComplete(String pin) {

                        // Steps: 0 checks the old PIN, 1 takes the new one, 2 confirms it. A wrong
                        // old PIN keeps step at 0 and counts as in validate mode: the fourth closes
                        // the screen. A confirm mismatch goes back to step 1 only, so the old PIN
                        // is not asked again.
                        if (step == 0) {
                            if (LockSettings.getInstance().getLockMode() == 2) {
                                if (pin.equals(LockSettings.getInstance().getLockPin())) {
                                    step = 1;
                                    showTitle("请输入新的密码");
                                } else {
                                    showError("旧的密码错误，请重新输入");
                                }
                            } else {
                                showError("旧的密码错误，请重新输入");
                            }
                            // The step test comes first, so an accepted old PIN (step is now 1) is
                            // never counted. The post-increment compares the old value, which
                            // gives the same 0, 1, 2, 3 sequence as validate mode.
                            if (step == 0 && failCount++ >= 3) {
                                Toasty.error(getApplicationContext(),
                                        "错误的次数太多，请稍候再尝试", Toast.LENGTH_LONG, true).show();
                                finishCancelled();
                                return;
                            }
                        } else if (step == 1) {
                            // The new PIN is accepted as typed. Only the confirmation entry in
                            // step 2 checks it.
                            firstPin = pin;
                            step = 2;
                            showTitle("请确认新的密码");
                        } else if (step == 2) {
                            if (firstPin.equals(pin)) {
                                LockSettings.getInstance().setPinLock(firstPin);
                                Toasty.success(getApplicationContext(),
                                        "设置新密码成功", Toast.LENGTH_SHORT, true).show();
                                finishWithResult();
                                return;
                            } else {
                                showError("两次输入不同，请重新输入密码");
                                showTitle("请输入新的密码");
                                // On a mismatch the stored firstPin is simply replaced by the next
                                // entry in step 1.
                                step = 1;
                            }
                        } else {
                            return;
                        }
                        // Clears the digits so the next step starts with an empty entry.
                        pinLockView.resetPinLockView();
                    }

                    @Override
                    public void onEmpty() {
                    }
                });
                break;
        }
    }
}
