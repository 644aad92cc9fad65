/*
 * Camera screen that captures or picks one image, sends it to the crop screen and returns the
 * cropped path to its caller. initLayout sets up the layout and CameraView, reads the optional
 * types and prompts lists from the intent, then requests camera and storage permission. Only after
 * a grant are the buttons, type list, zoom bar and flash menu wired. A shutter capture and an
 * album pick both end in startCrop. The crop result comes back in onActivityResult, which returns
 * the path with the selected type index and finishes.
 */
package com.telratro.scanbox.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.telratro.lib.widget.AlphaTextView;
import com.telratro.lib.widget.ScanRectView;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.adapter.ScanTypeAdapter;
import com.telratro.scanbox.widget.MaskView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.szxsx.aiscaner.R;

import app.ui.dialog.ImageSaver;
import app.ui.dialog.MaterialDialogs;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/scanbox/takePhoto", extras = 3)
public class TakePhotoActivity extends BaseProgressActivity implements View.OnClickListener {

    /**
     * Package-private so FlashModeListener can switch the flash mode. It is assigned in initLayout
     * before permission is asked, so it exists even when permission is denied.
     */
    CameraView cameraView;
    /**
     * Package-private so FlashModeListener can swap the icon to match the chosen mode.
     */
    ImageView flashButton;
    RecyclerView typeList;
    ScanTypeAdapter typeAdapter;
    VerticalRangeSeekBar zoomSeekBar;

    private TextView watermarkView;
    private ScanRectView scanRectView;
    private MaskView maskView;
    private AlphaTextView promptText;

    /**
     * Time of the most recent zoom change. Each delayed hide check compares against it, so only
     * the last zoom in a burst ends up hiding the bar.
     */
    private long lastZoomTime = 0;
    private Handler handler = new Handler();

    private SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    /**
     * Scan type labels and their prompt texts, both taken from the intent. prompts is read by type
     * position, so it needs an entry for each type.
     */
    private List<String> types = new ArrayList<>();
    private List<String> prompts = new ArrayList<>();

    /**
     * Copies the extras only when they are present and non-empty, so both lists stay empty rather
     * than null when the caller passes nothing.
     */
    private void initExtras() {
        Intent intent = getIntent();
        ArrayList<String> extraTypes = intent.getStringArrayListExtra("types");
        if (extraTypes != null && !extraTypes.isEmpty()) {
            types.addAll(extraTypes);
        }
        ArrayList<String> extraPrompts = intent.getStringArrayListExtra("prompts");
        if (extraPrompts != null && !extraPrompts.isEmpty()) {
            prompts.addAll(extraPrompts);
        }
    }

    private void setupButtons() {
        // 拍照
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        //相册
        findViewById(R.id.iv_album).setOnClickListener(this);
        // 水印/去水印
        watermarkView = findViewById(R.id.tv_watermark);
        // Tapping the watermark label opens a VIP dialog. Its confirm action routes to the VIP
        // request screen, and cancel does nothing extra.
        watermarkView.setOnClickListener(v -> MaterialDialogs.INSTANCE.showMessageDialogWithCancel(this,
                R.drawable.ic_message,
                "温馨提示",
                "扫描件去除水印需要开通VIP",
                "现在开通",
                "取消",
                () -> ARouter.getInstance().build("/common/requestVip").navigation(), null));

        // The label is visible only when canUseApp returns false. INVISIBLE keeps its space in the
        // layout.
        watermarkView.setVisibility(!ServerApi.getInstance().canUseApp() ? View.VISIBLE : View.INVISIBLE);
    }

    private void setupFlash() {
        // 关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // 闪光灯
        flashButton = findViewById(R.id.iv_flash);
        flashButton.setImageResource(R.drawable.ic_flash_auto);
        // Starts in auto mode so the icon and the camera agree before the user opens the menu.
        cameraView.setFlash(Flash.AUTO);
        // The menu is rebuilt on each tap. The order of the items fixes the positions that
        // FlashModeListener maps to modes, so reordering the items means updating that listener
        // too.
        flashButton.setOnClickListener(v -> {
            PowerMenu.Builder builder = new PowerMenu.Builder(TakePhotoActivity.this);
                    builder.addItem(new PowerMenuItem("自动", R.drawable.ic_flash_auto));
                    builder.addItem(new PowerMenuItem("打开", R.drawable.ic_flash_on));
                    builder.addItem(new PowerMenuItem("关闭", R.drawable.ic_flash_off));
                    builder.addItem(new PowerMenuItem("手电筒", R.drawable.ic_torch));
                    builder.setAnimation(MenuAnimation.SHOWUP_TOP_LEFT);
                    builder.setIconSize(24);
                    builder.setMenuRadius(10f);
                    builder.setMenuShadow(10f);
                    builder.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    builder.setTextGravity(Gravity.CENTER);
                    builder.setTextSize(16);
                    builder.setSelectedTextColor(Color.WHITE);
                    builder.setMenuColor(Color.BLACK);
                    builder.setSelectedMenuColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    builder.setOnMenuItemClickListener(new FlashModeListener(TakePhotoActivity.this));
                    AbstractPowerMenu powerMenu = builder
                    .build();
                    powerMenu.setShowBackground(false);
                    // Shows the menu below the button with a vertical offset of 32 and without a
                    // background behind it.
                    powerMenu.showAsDropDown(flashButton, 0, 32);
                });
        cameraView.setFlash(Flash.AUTO);
    }

    /**
     * Allocates a fresh output file from DocumentManager and opens the crop screen for a result
     * with request code 2347, which onActivityResult handles.
     */
    private void startCrop(String photoPath) {
        String cropPath = DocumentManager.getInstance().newImageFile().getAbsolutePath();
        ARouter
                .getInstance()
                .build("/scanbox/crop")
                .withString("imagePath", photoPath)
                .withString("savePath", cropPath)
                .navigation(this, 2347);
    }

    /**
     * The three setup steps run only after a grant. On a denial, the permission-denied dialog is
     * shown and nothing is wired beyond what initLayout already did.
     */
    public void askPermissionsAndInit() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        setupButtons();
                        initCameraViews();
                        setupFlash();
                    } else {
                        ImageSaver.showPermissionDeniedDialog(TakePhotoActivity.this, "照相、存储");
                    }
                });
    }

    public final void initCameraViews() {
        promptText = findViewById(R.id.atv);
        scanRectView = findViewById(R.id.scan_rect);
        maskView = findViewById(R.id.mask_view);

        typeList = findViewById(R.id.rv_types);
        // Horizontal strip of scan types. It is set INVISIBLE, so it still takes its space, when
        // the caller passed no types.
        typeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        typeAdapter = new ScanTypeAdapter(this);
        typeList.setAdapter(typeAdapter);
        if (types.size() == 0) {
            typeList.setVisibility(View.INVISIBLE);
        }
        else {
            typeList.setVisibility(View.VISIBLE);
        }
        typeAdapter.setItems(types);
        // A tap selects the item, and the selected listener below then updates the prompt.
        typeAdapter.setClickListener(position -> typeAdapter.select(position));
        //设置监听选择了具体哪一项
        typeAdapter.setSelectedListener(selectedPosition -> {
            promptText.setVisibility(View.VISIBLE);
            // Uses the adapter position as the index into prompts, so the prompt list has to line
            // up with types.
            promptText.setText(prompts.get(selectedPosition));
        });

        // Preselects the first type so its prompt shows at once. This is skipped for an empty
        // list, where position 0 does not exist.
        if (types.size() != 0) {
            typeAdapter.select(0);
        }


        //Zoom拖动条的回调方法，用户拖动时设置CameraView相机焦距
        zoomSeekBar = findViewById(R.id.vr_zoom);
        // Progress runs from 0 to 100 and is divided by 100 to get CameraView's zoom; for example,
        // 40 becomes zoom 0.4.
        zoomSeekBar.setRange(0f, 100f);
        zoomSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float min, float max, boolean isFromUser) {
                // Ignores changes made in code, such as the setProgress call in onZoomChanged, so
                // a pinch does not feed its own value back into setZoom.
                if (!isFromUser) {
                    return;
                }
                float seekBarValue = zoomSeekBar.getLeftSeekBar().getProgress();
                cameraView.setZoom(seekBarValue / 100f);
            }
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

        });

        //cameraView的回调：拍照后保存图片并裁剪，缩放时显示zoomSeekBar
        cameraView.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(@NonNull final PictureResult result) {
                super.onPictureTaken(result);
                // The capture is written to its own file first, and cropping starts from that file
                // once the write finishes; a failed write (null file) stays on the camera.
                final File imageFile = ServerApi.getInstance().createImageFile();
                result.toFile(imageFile, new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        if (file != null) startCrop(imageFile.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
                zoomSeekBar.setVisibility(View.VISIBLE);
                if (fingers != null) {
                    // Maps the zoom value into the bar's 0 to 100 range, but only when finger
                    // positions are reported. With bounds 0 and 1, a zoom of 0.25 gives progress
                    // 25.
                    zoomSeekBar.setProgress((newValue - bounds[0]) * 100f / (bounds[1] - bounds[0]));
                }

                //延迟检查，最后一次缩放超过三秒后隐藏zoomSeekBar
                lastZoomTime = System.currentTimeMillis();
                // Each change posts its own 4000 ms check, and a check hides the bar only if more
                // than 3000 ms have passed since the latest change. Zooms at 0 and 2000 ms give a
                // check at 4000 ms, which sees 2000 ms elapsed and leaves the bar shown, and a
                // check at 6000 ms, which sees 4000 ms elapsed and hides it.
                handler.postDelayed(() -> {
                    if (System.currentTimeMillis() - lastZoomTime > 3000) {
                        zoomSeekBar.setVisibility(View.INVISIBLE);
                    }
                }, 4000);
            }
        });
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Runs from the base onCreate. The camera is bound to this activity's lifecycle, and the
        // extras are read before permission is asked because the granted branch builds the type
        // list from them.
        setContentView(R.layout.activity_take_photo);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorCamera)
                .navigationBarColor(R.color.colorCamera)
                .navigationBarDarkIcon(false)
                .init();
        cameraView = findViewById(R.id.camera);
        cameraView.setLifecycleOwner(this);
        initExtras();
        askPermissionsAndInit();
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Canceled or failed results from either the album or the crop screen are ignored, which
        // leaves the camera open.
        if (res != RESULT_OK) {
            return;
        }
        switch (req) {
            case 2345: {
                // 2345 is the album picker. maxSelectable is 1, so only the first path is used,
                // and it goes on to cropping.
                String sourcePath = Matisse.obtainPathResult(data).get(0);
                startCrop(sourcePath);
                break;
            }
            case 2347: {
                // 2347 is the crop screen. Without a cropPath extra nothing is returned, and the
                // camera stays open.
                String path = data.getStringExtra("cropPath");
                if (path != null) {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    // The type index is -1 when no types were given; otherwise it is the adapter's
                    // current selection.
                    int selectedPosition = -1;
                    if (types.size() != 0)
                        selectedPosition = typeAdapter.getSelectedPosition();
                    intent.putExtra("type", selectedPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo: {
                // The captured image arrives in the listener's onPictureTaken, which saves it and
                // then starts cropping.
                cameraView.takePicture();
                break;
            }
            case R.id.iv_album:
            case R.id.tv_album: {
                // Opens the image picker for a single image with request code 2345. GIFs must pass
                // GifSizeFilter before they can be chosen.
                SelectionCreator builder = Matisse.from(this).choose(MimeType.ofImage());
                builder.countable(true);
                builder.maxSelectable(1);
                // Sets a minimum of 320 by 320 pixels and a maximum of 5242880 bytes, which is 5
                // MiB.
                builder.addFilter(new GifSizeFilter(320, 320, 5242880));
                builder.restrictOrientation(-1);
                builder.thumbnailScale(0.65f);
                builder.imageEngine(new GlideEngine());
                builder.showPreview(false);
                builder.theme(R.style.Matisse_Dracula);
                builder.forResult(2345);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Matisse filter that applies only to GIFs. It rejects a GIF whose decoded bounds are narrower
     * or shorter than the minimums, or whose byte size exceeds the maximum; for example, a 300 by
     * 400 GIF fails on width.
     */
    public static class GifSizeFilter extends Filter {

        private int minHeight;
        private int minWidth;
        private int maxSize;

        GifSizeFilter(int minWidth, int minHeight, int maxSize) {
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            this.maxSize = maxSize;
        }

        @Override
        public Set<MimeType> constraintTypes() {
            return new HashSet<MimeType>() {{
                add(MimeType.GIF);
            }};
        }

        @Override
        public IncapableCause filter(Context context, Item item) {
            // Items that are not GIFs skip the checks and get null, which means they can be
            // selected.
            if (!needFiltering(context, item)) {
                return null;
            }
            Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
            if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
                return new IncapableCause(IncapableCause.DIALOG, "GIF尺寸太大了");
            }
            return null;
        }
    }

}
