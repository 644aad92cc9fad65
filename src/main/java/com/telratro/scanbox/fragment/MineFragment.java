/*
 * Profile screen. Once its view exists, it fills the header and VIP block from AccountManager and
 * ServerApi, builds the app-lock switch row from LockSettings, and wires the settings rows to
 * ARouter routes. refreshUserInfo reruns on every PageEvent, including the one posted right after
 * logout, so the header follows login changes. refreshLockItem rebuilds the lock row in three
 * cases: when the view is created, after the lock is turned off, and when a lock screen started
 * with request codes 101 to 104 returns. Lock screens opened from the type chooser get action 0,
 * and those opened from the row's bottom text get action 1.
 */
package com.telratro.scanbox.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.events.PageEvent;
import com.telratro.scanbox.filter.ChatSupport;
import com.szxsx.aiscaner.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.MaterialDialogs;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab: account and VIP status, the app-lock toggle and settings entries. It subscribes to
 * PageEvent from onCreateView until onDestroyView.
 */
public final class MineFragment extends Fragment {

    /**
     * Used as the row's left title in every lock mode.
     */
    private static String lockTitle = "应用锁";
    /**
     * Assigned only in refreshLockItem. onActivityResult and the chooser's second callback
     * dereference it, so they rely on onViewCreated having run first.
     */
    private SuperTextView lockItem;

    /**
     * Lives on the fragment instance and is never reset. Once it reaches 5, every later tap shows
     * the IDs again.
     */
    private int tapCount = 0;


    /**
     * Builds a text/plain ACTION_SEND intent and shows a chooser. The subject is the format string
     * with the app_name resource filled into %s, and the text ends with a store link built from
     * this package name. Any exception is printed and the share is dropped.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String text = "来自%s的分享";
            text = String.format(text, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
            intent.putExtra(Intent.EXTRA_TEXT, "这款APP不错，轻松管理各类文件，安全便捷。点这里下载:https://android.myapp.com/myapp/detail.htm?apkName=" + getActivity().getPackageName());
            intent.setType("text/plain");
            getActivity().startActivity(Intent.createChooser(intent, "分享选择"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openWechatLogin() {
        // Returns early for a logged-in user, so the login route opens only for logged-out users.
        if (AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        ARouter.getInstance().build("/scanbox/wechatLogin").navigation();
    }

    /**
     * Position 0 opens the pattern screen with request 101 and position 1 the pin screen with
     * request 103. Both are passed action 0 and an empty param, and their results come back
     * through onActivityResult. The second callback unchecks the switch, matching lock mode 0,
     * which is still in effect.
     */
    private void showLockTypeDialog() {
        List<String> items = Arrays.asList("图案锁", "密码锁");
        MaterialDialogs.INSTANCE.showListDialog(getActivity(), "应用锁类型", items, new MaterialDialogs.ItemChoiceListener() {
            @Override
            public void onItemChosen(MaterialDialog dialog, int position) {
                if (position == 0) {
                    ARouter.getInstance().build("/scanbox/patternLock").withInt("action", 0).withString("param", "").navigation(getActivity(), 101);
                } else if (position == 1) {
                    ARouter.getInstance().build("/scanbox/pinLock").withInt("action", 0).withString("param", "").navigation(getActivity(), 103);
                }
                // Reached for every position, so the dialog closes even if neither branch matched.
                dialog.dismiss();
            }
        }, () -> lockItem.setSwitchIsChecked(false));
    }

    /**
     * Tints the thumb and track with two-entry ColorStateLists. The list picks the first state set
     * that matches, and the empty set matches every state, so it must stay second. Checked uses
     * colorPrimary for the thumb and colorAccent for the track; any other state uses the fixed
     * ARGB values.
     */
    private void tintSwitch(SwitchCompat sw) {
        int selected = getResources().getColor(R.color.colorPrimary);
        DrawableCompat.setTintList(sw.getThumbDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{},},
                new int[]{selected, 0xFFF1F1F1})
        );
        DrawableCompat.setTintList(sw.getTrackDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{},},
                new int[]{getResources().getColor(R.color.colorAccent), 0x4D2F2F2F})
        );
    }

    private void bindClickListeners() {
        // Logged-in users who tap the avatar or name five times get their user and device IDs shown
        View.OnClickListener clickAction = v -> {
            // Trial-mode users pass this check as well. Only users who are neither logged in nor
            // in trial mode are sent to login, and their taps are not counted.
            if (!AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance().isTrialMode()) {
                openWechatLogin();
                return;
            }
            ++tapCount;
            if (tapCount >= 5) {
                String userId = String.valueOf(AccountManager.getInstance().getUserId());
                String deviceId = String.valueOf(ServerApi.getInstance().getDeviceId());
                String info = "唯一用户ID：" + userId + ",设备ID:" + deviceId;
                Toasty.normal(getActivity(), info).show();
            }
        };
        getView().findViewById(R.id.iv_head).setOnClickListener(clickAction);
        getView().findViewById(R.id.tv_user_info).setOnClickListener(clickAction);

        // Opens the VIP page for result with request 3333, passing the trial-mode flag as
        // isDevicePay. The switch in refreshUserInfo relabels this same button for renewal, so
        // both cases share this handler.
        getView().findViewById(R.id.tv_unlock).setOnClickListener(v -> ARouter.getInstance().build("/common/vip").withBoolean("isDevicePay", AccountManager.getInstance().isTrialMode()).navigation(getActivity(), 3333));

        ((SuperTextView) getView().findViewById(R.id.stv_stamp)).setOnSuperTextViewClickListener(v -> ARouter.getInstance().build("/scanbox/signature").navigation());
        ((SuperTextView) getView().findViewById(R.id.stv_code)).setOnSuperTextViewClickListener(v -> ARouter.getInstance().build("/scanbox/coupon").navigation());
        ((SuperTextView) getView().findViewById(R.id.stv_upgrade)).setOnSuperTextViewClickListener(v -> Toasty.info(getActivity(), "已经是最新版本了", Toast.LENGTH_SHORT, true).show());
        ((SuperTextView) getView().findViewById(R.id.stv_share)).setOnSuperTextViewClickListener(v -> shareApp());
        ((SuperTextView) getView().findViewById(R.id.stv_contact)).setOnSuperTextViewClickListener(v -> {
                    ChatSupport.startCustomerService(getActivity());
                }
        );
        ((SuperTextView) getView().findViewById(R.id.stv_aboutus)).setOnSuperTextViewClickListener(v -> ARouter.getInstance().build("/base/about").navigation());
        ((SuperTextView) getView().findViewById(R.id.stv_quit)).setOnSuperTextViewClickListener(v -> {
                    // Logout must run before the post. A MAIN-thread subscriber posted to from the
                    // main thread is called at once, so refreshUserInfo has to see the logged-out
                    // state already.
                    AccountManager.getInstance().logout();
                    EventBus.getDefault().post(new PageEvent());
                }
        );
    }

    /**
     * Re-finds the switch row, re-tints it, and rebuilds its text, icon and listeners from the
     * lock mode. Mode 0 is unlocked, 1 uses the pattern screen and 2 the pin screen. Any other
     * value leaves the text and listeners as they were.
     */
    private void refreshLockItem() {
        lockItem = getView().findViewById(R.id.stv_lock);
        tintSwitch(lockItem.getSwitch());
        int lockMode = LockSettings.getInstance().getLockMode();
        switch (lockMode) {
            case 0: {
                lockItem.setSwitchIsChecked(false);
                lockItem.setLeftString(lockTitle);
                lockItem.setLeftBottomString("支持图案和密码锁");
                lockItem.setRightString("").setRightIcon(0);
                lockItem.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // In mode 0, only switching on opens the type chooser; switching off does
                        // nothing.
                        if (!isChecked) {
                            return;
                        }
                        showLockTypeDialog();
                    }
                });
            }
            break;
            case 1: {
                lockItem.setSwitchIsChecked(true);
                lockItem.setLeftString(lockTitle);
                lockItem.setLeftBottomString("修改密码 >>");
                lockItem.setRightString("图案锁").setRightIcon(R.drawable.ic_pattern_lock);
                lockItem.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Any change turns the lock off, whichever way the switch moved. The row
                        // is then rebuilt from the lock mode as it now stands.
                        LockSettings.getInstance().disableLock();
                        refreshLockItem();
                    }
                });
                lockItem.setLeftBottomTvClickListener(new SuperTextView.OnLeftBottomTvClickListener() {
                    @Override
                    public void onClickListener() {
                        // Opens the pattern screen with action 1, instead of the 0 used when
                        // enabling, and with request 102.
                        ARouter.getInstance().build("/scanbox/patternLock").withInt("action", 1).withString("param", "").navigation(getActivity(), 102);
                    }
                });
                // The right text gets an empty listener, so tapping it does nothing.
                lockItem.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
                    @Override
                    public void onClickListener() {
                    }
                });
            }
            break;
            // Same as mode 1, but with the pin route and icon and request 104.
            case 2: {
                lockItem.setSwitchIsChecked(true);
                lockItem.setLeftString(lockTitle);
                lockItem.setLeftBottomString("修改密码 >>");
                lockItem.setRightString("数字锁").setRightIcon(R.drawable.ic_pin_lock);
                lockItem.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LockSettings.getInstance().disableLock();
                        refreshLockItem();
                    }
                });
                lockItem.setLeftBottomTvClickListener(new SuperTextView.OnLeftBottomTvClickListener() {
                    @Override
                    public void onClickListener() {
                        ARouter.getInstance().build("/scanbox/pinLock").withInt("action", 1).withString("param", "").navigation(getActivity(), 104);
                    }
                });
                lockItem.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
                    @Override
                    public void onClickListener() {
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Has two independent parts. The VIP block depends only on ServerApi state. The header depends
     * on whether AccountManager reports trial mode, logged in, or neither.
     */
    private void refreshUserInfo() {
        TextView userInfoView = getView().findViewById(R.id.tv_user_info);
        TextView deviceIdTextView = getView().findViewById(R.id.tv_device_id);
        TextView lockDescTv = getView().findViewById(R.id.tv_lock_text);
        TextView lockTextTv = getView().findViewById(R.id.tv_lock_title);
        TextView unlockTv = getView().findViewById(R.id.tv_unlock);
        ImageView vipIconIv = getView().findViewById(R.id.iv_vip);

        deviceIdTextView.setText("唯一码: " + ServerApi.getInstance().getDeviceCode());

        // While the session is active, the whole VIP block is hidden, and the VIP tags further
        // down are never added.
        if (!ServerApi.getInstance().isSessionActive()) {
            getView().findViewById(R.id.rl_vip).setVisibility(View.VISIBLE);
            if (ServerApi.getInstance().isPayActive()) {
                lockTextTv.setText("VIP");
                unlockTv.setVisibility(View.GONE);
                // The trial flag is checked only inside the paid branch. It selects the
                // permanent-validity text over an expiry date.
                if (ServerApi.getInstance().isTrialActive()) {
                    lockDescTv.setText("有效期：永久有效");
                    unlockTv.setVisibility(View.GONE);
                } else {
                    // The expiry shown is getLastLoginTime formatted as yyyy-MM-dd. If that is
                    // null, today's date is formatted instead.
                    Date expireDate = ServerApi.getInstance().getLastLoginTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (expireDate != null)
                        lockDescTv.setText("到期时间  " + dateFormat.format(expireDate));
                    else
                        lockDescTv.setText("到期时间  " + dateFormat.format(new Date(System.currentTimeMillis())));
                    // The unlock button is relabeled for renewal and shown; its click handler is
                    // unchanged.
                    unlockTv.setText("续费");
                    unlockTv.setVisibility(View.VISIBLE);
                }
                vipIconIv.setVisibility(View.VISIBLE);
            } else {
                lockTextTv.setText("功能未解锁");
                unlockTv.setText("解锁功能");
                unlockTv.setVisibility(View.VISIBLE);
                lockDescTv.setText("解锁使用更多功能");
                vipIconIv.setVisibility(View.GONE);
            }
        } else {
            getView().findViewById(R.id.rl_vip).setVisibility(View.GONE);
        }

        // Trial mode is tested before login, so a user for whom both hold is shown the trial
        // header with no quit row.
        if (AccountManager.getInstance().isTrialMode()) {
            ((ImageView) getView().findViewById(R.id.iv_head)).setImageResource(R.mipmap.ic_my_none);
            String title = "普通用户";
            // Same condition as the VIP block: an inactive session plus an active payment.
            if (!ServerApi.getInstance().isSessionActive()) {
                if (ServerApi.getInstance().isPayActive())
                    title = "VIP用户";
            }
            userInfoView.setText(title);
            getView().findViewById(R.id.stv_quit).setVisibility(View.GONE);
        } else if (AccountManager.getInstance().isLoggedIn()) {
            String userName = AccountManager.getInstance().getUserName();
            String avatar = AccountManager.getInstance().getAvatar();
            // The default icon stays as the placeholder while the avatar URL loads.
            Glide.with(this).load(avatar).placeholder(R.mipmap.ic_my_none).into((ImageView) getView().findViewById(R.id.iv_head));
            if (ServerApi.getInstance().isSessionActive()) {
                userInfoView.setText(userName);
            } else {
                // A name such as "name" becomes "name[VIP用户]". Without an active payment, the name
                // is shown as it is.
                if (ServerApi.getInstance().isPayActive())
                    userName += "[VIP用户]";
                userInfoView.setText(userName);
            }
            getView().findViewById(R.id.stv_quit).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) getView().findViewById(R.id.iv_head)).setImageResource(R.mipmap.ic_my_none);
            // Tapping this text goes through the tap handler, which sends users who are neither
            // logged in nor in trial mode to login.
            userInfoView.setText("点击登录");
            getView().findViewById(R.id.stv_quit).setVisibility(View.GONE);
        }
    }

    /**
     * Uses the layout's view_statusBar as the status-bar spacer, asks for dark status-bar text,
     * and sets the navigation bar to colorMainBottom with dark icons. None of this takes effect
     * until init is called.
     */
    public void initStatusBar() {
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarView(R.id.view_statusBar, getView());
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.navigationBarColor(R.color.colorMainBottom);
        statusBarHelper.navigationBarDarkIcon(true);
        statusBarHelper.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, including 3333. It first makes the switch match whether any
        // lock is set, so a cancelled setup leaves it off. Codes 101 to 104 then rebuild the whole
        // row.
        lockItem.setSwitchIsChecked(LockSettings.getInstance().getLockMode() != 0);
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
            case 104:
                this.refreshLockItem();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // is there.
        EventBus.getDefault().register(this);

        // Passing attachToRoot as false means the container only supplies layout params; the
        // fragment manager adds the view.
        View view = inflater.inflate(R.layout.fragment_main_my, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no event reaches refreshUserInfo after
        // the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because refreshUserInfo touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInfoUpdated(PageEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All four calls go through getView(), which is set by the time onViewCreated runs.
        // refreshLockItem must come before anything that uses lockItem.
        initStatusBar();
        refreshUserInfo();
        refreshLockItem();
        bindClickListeners();
    }
}
