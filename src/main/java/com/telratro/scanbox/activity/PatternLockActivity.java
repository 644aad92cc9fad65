/*
 * Runs one pattern flow chosen by the "action" extra: setting and changing share a step machine
 * that takes the new pattern twice before LockSettings stores it, while verifying compares against
 * the stored pattern. Each completed drawing goes to onPattern, which either finishes the screen
 * or shows an error and clears the drawing for the next try. Quitting returns RESULT_CANCELED;
 * success returns RESULT_OK with "param".
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.telratro.scanbox.account.LockSettings;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Entry screen for pattern handling, like PinLockActivity. The intent's "action" extra selects the
 * mode (0 set, 1 change, 2 verify), and "param" is returned unchanged on success.
 */
@Route(path = "/scanbox/patternLock")
public class PatternLockActivity extends BaseProgressActivity {

    private PatternLockView patternLockView;
    private TextView titleView;
    private TextView errorView;
    /**
     * Counts wrong patterns while validating; a fourth wrong one closes the screen.
     */
    private int failCount = 0;

    // 0: set a new pattern, 1: change the pattern, 2: validate the pattern
    private int mode;
    // 0 checks the old pattern, 1 takes the new one, 2 confirms it
    private int step = 0;
    /**
     * The first drawing of the new pattern, kept until the confirming one is compared to it.
     */
    private String firstPattern = "";

    /**
     * Stays null when the intent carries no "param" extra, and is then returned as null.
     */
    private String resultParam = "";

    private void finishCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWithResult() {
        Intent it = new Intent();
        it.putExtra("param", resultParam);
        setResult(RESULT_OK, it);
        finish();
    }

    private void showError(String text) {
        errorView.setText(text);
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pattern_lock);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorPrimary);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.colorPrimary);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();
        // A missing "action" extra means verify.
        mode = getIntent().getIntExtra("action", 2);
        resultParam = getIntent().getStringExtra("param");
        initViews();
    }

    private void initViews() {
        patternLockView = findViewById(R.id.plv_pattern);
        titleView = findViewById(R.id.tv_title);
        errorView = findViewById(R.id.tv_error_message);
        findViewById(R.id.tv_quit).setOnClickListener(v -> finishCancelled());

        // Setting has no old pattern to check, so it starts at step 1; changing starts at step 0.
        step = mode == 0 ? 1 : 0;
        titleView.setText(mode == 0 ? "请绘制解锁图案" : mode == 1 ? "请绘制旧的图案" : "请绘制图案解锁");
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                // Starting a new drawing clears the previous error.
                errorView.setText("");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The dots become a string with patternToString, the form setPatternLock stores
                // and onPattern compares.
                onPattern(PatternLockUtils.patternToString(patternLockView, pattern));
            }

            @Override
            public void onCleared() {
            }
        });
    }

    private void onPattern(String pattern) {
        LockSettings lock = LockSettings.getInstance();
        // A pattern matches only when lock mode is 1, as a PIN does only in mode 2.
        boolean matches = lock.getLockMode() == 1 && pattern.equals(lock.getLockPattern());
        if (mode == 2) {
            if (matches) {
                finishWithResult();
                return;
            }
            if (failCount >= 3) {
                Toasty.error(getApplicationContext(),
                        "错误的次数太多，请稍候再尝试", Toast.LENGTH_LONG, true).show();
                finishCancelled();
                return;
            }
            showError("图案错误，请重新绘制");
            failCount++;
        } else if (mode == 0 || mode == 1) {
            if (step == 0) {
                // Changing therefore gets past step 0 only when the stored lock mode is 1.
                if (matches) {
                    step = 1;
                    titleView.setText("请绘制新的图案");
                } else {
                    showError("旧的图案错误，请重新绘制");
                }
            } else if (step == 1) {
                // Any pattern is accepted as the first drawing; only the second must match it.
                firstPattern = pattern;
                step = 2;
                titleView.setText("请再次绘制新的图案");
            } else if (firstPattern.equals(pattern)) {
                // The pattern is stored through the LockSettings singleton before the result goes
                // back.
                LockSettings.getInstance().setPatternLock(firstPattern);
                Toasty.success(getApplicationContext(),
                        "设置图案成功", Toast.LENGTH_SHORT, true).show();
                finishWithResult();
                return;
            } else {
                showError("两次绘制的图案不同，请重新绘制");
                // A mismatch returns to step 1, not 0, so the old pattern need not be drawn again.
                step = 1;
                titleView.setText("请绘制新的图案");
            }
        }
        // Every path that does not finish ends here, clearing the drawing for the next try; a mode
        // outside 0 to 2 only clears.
        patternLockView.clearPattern();
    }
}
