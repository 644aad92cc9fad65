/*
 * Shows a captured image and either runs it through upload and OCR or sends the user toward VIP or
 * a rewarded ad first. initLayout reads the intent extras and registers with EventBus, then
 * initViews draws a rotated preview and calls startScan. When the user is entitled or the scan is
 * forced, startScan uploads the file through StorageClient, and on 100 % progress uploadForOcr
 * sends the returned URL to ServerApi.recognize. A result is posted as an OcrResultEvent carrying
 * docId and pictureId. The activity stays open until a PictureUpdatedEvent or OcrParseErrorEvent
 * arrives, while the rewarded flag decides whether later scan attempts bypass the entitlement
 * check.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.telratro.lib.net.OcrResponseBody;
import com.telratro.lib.widget.ScanView;
import com.telratro.scanbox.adapter.OcrPictureTypes;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.events.OcrResultEvent;
import com.telratro.scanbox.events.PictureUpdatedEvent;
import com.telratro.scanbox.events.OcrParseErrorEvent;
import com.telratro.scanbox.logic.core.init.StorageClient;
import com.telratro.scanbox.filter.ImageProcessor;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.szxsx.aiscaner.R;
import com.trello.rxlifecycle4.android.ActivityEvent;

import app.ui.dialog.DialogUtils;
import app.ui.dialog.MaterialDialogs;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the activity with ARouter under "/scanbox/scan"; callers supply the intent extras that
 * initLayout reads.
 */
@Route(path = "/scanbox/scan", extras = 3)
public final class ScanActivity extends BaseProgressActivity implements View.OnClickListener {
    /**
     * Defaults to -1 when the extra is missing; it is passed unchanged into OcrResultEvent and the
     * picture page route.
     */
    private int docId;
    private int pictureId;
    /**
     * Used twice: decoded for the preview and uploaded as-is, so the upload sends the unrotated
     * file.
     */
    private String imagePath;
    /**
     * Integer value of an EScanPictureType, defaulting to GeneralBasicOCR; it picks the
     * recognition type and whether the ad offer appears.
     */
    private int imageType;
    /**
     * Applied only to the preview bitmap, not to the uploaded file.
     */
    private int imageDegree;
    /**
     * Kept so onDestroy can recycle it.
     */
    private Bitmap previewBitmap;
    private ScanView scanView;
    /**
     * When true, a PictureUpdatedEvent opens the picture page before this activity finishes.
     */
    private boolean openFlag = false;
    /**
     * Set only by the ad's onReward callback; a network retry passes it to startScan, so a
     * rewarded user skips the entitlement check again.
     */
    boolean rewarded = false;
    /**
     * Held as a field so the listener can call hasShown and showAD on the same instance.
     */
    RewardVideoAD rewardVideoAD = null;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);

        ImmersionBar.with(this)
                .fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).navigationBarColor(R.color.colorPrimaryDark)
                .navigationBarDarkIcon(false).init();

        // Registered here and unregistered in onDestroy, so the two subscriber methods below
        // receive events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        // Portrait is locked on every API level except 26 exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = this.getIntent();
        docId = intent.getIntExtra("docId", -1);
        pictureId = intent.getIntExtra("pictureId", -1);
        imagePath = intent.getStringExtra("imagePath");
        imageType = intent.getIntExtra("imageType", EScanPictureType.GeneralBasicOCR.getValue());
        imageDegree = intent.getIntExtra("imageDegree", 0);
        openFlag = intent.getBooleanExtra("open", false);

        // Must run after the extras are read, because it uses imagePath and imageDegree.
        initViews();
    }

    public void initViews() {
        // 返回
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Glide is told to skip both the disk and memory caches, so the preview always comes from
        // this bitmap rather than a cached copy.
        previewBitmap = ImageProcessor.rotateBitmap(BitmapFactory.decodeFile(imagePath), imageDegree);
        Glide.with(this).load(previewBitmap).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into((ImageView) findViewById(R.id.pre_iv));
        scanView = findViewById(R.id.sv);
        // Passing false makes the first attempt subject to ServerApi.canUseApp.
        startScan(false);
    }

    private void startScanAnimation() {
        scanView.startScanning();
        findViewById(R.id.tv_prompt).setVisibility(View.VISIBLE);
    }

    private void stopScanAnimation() {
        scanView.stopScanning();
        findViewById(R.id.tv_prompt).setVisibility(View.INVISIBLE);
    }

    /**
     * force bypasses canUseApp; the ad flow calls it with true after a reward, and a network retry
     * passes the rewarded flag.
     */
    private void startScan(boolean force) {
        if (ServerApi.getInstance().canUseApp() || force) {
            startScanAnimation();
            // The name combines device id and current milliseconds, e.g. device 7 at 123456 gives
            // "d7-t123456.jpeg"; the same name is later used to delete the upload.
            String fileName = String.format("d%d-t%d.jpeg", ServerApi.getInstance().getDeviceId(), System.currentTimeMillis());
            // Emits (progress, url) pairs; progress 100 means the upload is done
            StorageClient
                    .getInstance()
                    .uploadFile(getApplicationContext(), fileName, imagePath, 120)
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Pair<Integer, String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Pair<Integer, String> pair) {
                            TextView tipTv = findViewById(R.id.tv_prompt);
                            // Only the final pair's URL is used; earlier pairs just update the
                            // prompt, e.g. 40 shows "(40%)".
                            if (pair.first == 100) {
                                tipTv.setText("提交AI服务精确识别中...");
                                uploadForOcr(fileName, pair.second);
                            } else {
                                tipTv.setText(String.format("正在做在线分析...(%d%%)", pair.first));
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Any upload failure stops the animation and offers a retry or exit.
                            showNetworkErrorDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Without entitlement, recognition types listed by OcrPictureTypes get the VIP-or-ad
            // offer unless the "try_scan" preference is already true; all other cases animate and
            // then redirect to the VIP request page.
            EScanPictureType pictureType = EScanPictureType.fromValue(imageType);
            if(OcrPictureTypes.getOcrTypes().contains(pictureType) && !PrefStore.getBoolean("try_scan", false)) {
                MaterialDialogs.INSTANCE.showMessageDialogWithCancel(
                        this,
                        R.drawable.ic_scan,
                        "温馨提示",
                        "成为VIP会员可以无限次扫描归档各类文件，或观看广告免费体验",
                        "开通VIP",
                        "免费体验",
                        () -> {
                            ARouter.getInstance().build("/common/vip")
                                    .withBoolean("isDevicePay", AccountManager.getInstance().isTrialMode())
                                    .navigation();
                            // Finishing means returning from the VIP page does not land back on an
                            // unfinished scan.
                            finish();
                        },
                        () -> loadRewardAd()
                );
            } else {
                startScanAnimation();
                // The animation runs for 4.5 s before the redirect. The timer fires once on a
                // background thread that it then ends, so the UI work is posted back, and the
                // check inside it skips the work if the activity is already finishing.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(() -> {
                            if (isFinishing()) return;
                            stopScanAnimation();
                            ARouter.getInstance().build("/common/requestVip").navigation();
                        });
                    }
                }, 4500);
            }
        }
    }

    /**
     * Shows a progress dialog, then loads the ad asynchronously; the listener shows it once loaded
     * and decides the outcome when it closes or fails.
     */
    private void loadRewardAd() {
        showProgressWithMessage("请稍等", "正在加载奖励广告...");
        rewardVideoAD = new RewardVideoAD(this, "YOUR_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Guards against showing on a finishing activity or showing the same ad twice.
                if(!isFinishing() && !rewardVideoAD.hasShown()) {
                    rewardVideoAD.showAD(ScanActivity.this);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                rewarded = true;
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                // The progress dialog stays up through the ad and is dismissed here; only a
                // granted reward leads to a forced scan, otherwise the activity finishes.
                dismissProgress();
                if(rewarded) {
                    Toasty.info(getApplicationContext(), "恭喜您，开始免费体验AI智能扫描...", Toast.LENGTH_LONG, true).show();
                    startScan(true);
                } else {
                    Toasty.info(getApplicationContext(), "需要完整观看视频广告才能免费体验扫描功能", Toast.LENGTH_LONG, true).show();
                    finish();
                }
            }

            @Override
            public void onError(AdError error) {
                // A load or play failure also ends the activity, so no scan happens without a
                // reward or entitlement.
                dismissProgress();
                Toasty.info(getApplicationContext(), "暂时无法加载视频广告，请稍后再试", Toast.LENGTH_LONG, true).show();
                finish();
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Removes the uploaded copy by its generated name; both OCR outcomes call it, so the remote
     * file is not kept after recognition.
     */
    private void deleteImage(String fileName) {
        StorageClient
                .getInstance()
                .deleteFile(this, fileName, null);
    }

    private void showNetworkErrorDialog() {
        // Stopping the animation first keeps the scan line from running behind the dialog.
        stopScanAnimation();
        DialogUtils.showConfirmDialog(
                this,
                "上传图片文件时出现网络错误，是否需要重试",
                () -> startScan(rewarded),
                () -> finish()
        );
    }

    /**
     * Sends the uploaded URL with the type from imageType to ServerApi.recognize, with the same
     * main-thread delivery and DESTROY binding as the upload.
     */
    private void uploadForOcr(String fileName, String fileUrl) {
        EScanPictureType type = EScanPictureType.fromValue(imageType);
        ServerApi.getInstance()
                .recognize(type, fileUrl)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OcrResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull OcrResponseBody ocrResponseBody) {
                        // Deletion happens before the result is inspected, so it runs whether or
                        // not recognition found anything.
                        deleteImage(fileName);
                        stopScanAnimation();
                        // A null result counts as a failed scan: the warning finishes the activity
                        // when confirmed.
                        if (ocrResponseBody.getResult() == null) {
                            MaterialDialogs.INSTANCE.showWarningDialog(
                                    ScanActivity.this,
                                    "提示",
                                    "没有识别足够的信息，请拍摄清晰后再次扫描",
                                    "确定",
                                    null,
                                    () -> finish(),
                                    null
                            );
                        } else {
                            // The activity does not finish here; it waits for a
                            // PictureUpdatedEvent or OcrParseErrorEvent posted in response.
                            EventBus.getDefault().post(new OcrResultEvent(docId, pictureId, ocrResponseBody.getResult()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Handled like a null result: delete, stop the animation, warn and finish
                        // on confirm.
                        e.printStackTrace();
                        deleteImage(fileName);
                        stopScanAnimation();
                        MaterialDialogs.INSTANCE.showWarningDialog(
                                ScanActivity.this,
                                "提示",
                                "没有识别足够的信息，请拍摄清晰后再次扫描",
                                "确定",
                                null,
                                () -> finish(),
                                null
                        );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Back uses the normal back-press handling, which for this activity leaves the scan
        // screen.
        if (v.getId() == R.id.iv_back) {
            this.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the preview's pixel memory once the activity is gone.
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
        // Pairs with the register call in initLayout.
        EventBus.getDefault().unregister(this);
        if (rewardVideoAD != null) {
            rewardVideoAD = null;
        }
    }

    /**
     * Delivered on the main thread so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOcrParseErrorEvent(OcrParseErrorEvent event) {
        MaterialDialogs.INSTANCE.showWarningDialog(
                this,
                "提示",
                "没有识别足够的信息，请拍摄清晰后再次扫描",
                "确定",
                null,
                () -> finish(),
                null
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureUpdatedEvent(PictureUpdatedEvent pictureUpdatedEvent) {
        // The lookup yields a pair used as (total, index) for the picture page route.
        if (openFlag) {
            DocumentManager.getInstance()
                    .findPagePosition(docId, pictureId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Pair<Integer, Integer>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Pair<Integer, Integer> totalAndIndex) {
                            // fragIndex 1 is passed along with the page position; docId and
                            // pictureId come from this activity's extras.
                            ARouter.getInstance().build("/scanbox/picture")
                                    .withInt("docId", docId)
                                    .withInt("pictureId", pictureId)
                                    .withInt("index", totalAndIndex.second)
                                    .withInt("total", totalAndIndex.first)
                                    .withInt("fragIndex", 1)
                                    .navigation();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed lookup only shows a toast.
                            Toasty.error(getApplicationContext(), "打开页面失败", Toast.LENGTH_SHORT, true).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        // Runs right after subscribing, without waiting for the lookup, so the activity finishes
        // whether or not openFlag is set.
        finish();
    }
}
