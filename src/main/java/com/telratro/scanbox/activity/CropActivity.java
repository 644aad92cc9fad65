/*
 * Lets the user adjust and save a crop of one image. The source and output paths come from the
 * launching Intent and the image is loaded into a CropImageView. The bottom bar switches between a
 * full-image crop, the crop points detected when the image was set, and 90-degree rotations.
 * Choosing done in the options menu crops the image, writes it to savePath and returns that path
 * as cropPath with RESULT_OK. Backing out through the toolbar asks for confirmation before
 * closing.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.telratro.scanbox.filter.ImageProcessor;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.MaterialDialogs;

import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * function：图片裁剪
 */
@Route(path = "/scanbox/crop", extras = 1)
public class CropActivity extends BaseProgressActivity {

    /**
     * Input image to crop and destination file for the cropped result, both read by loadExtras
     * before the views use them.
     */
    String imagePath;
    String savePath;

    Bitmap croppedBitmap = null;

    private CropImageView cropView;
    /**
     * Snapshot of the crop points the view reported right after its current image was set; the AI
     * item restores them after the user has moved the corners.
     */
    private List<Point> cropPoints = new ArrayList<>();

    private void loadExtras() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        savePath = intent.getStringExtra("savePath");
    }

    /**
     * Rotates the view's current bitmap around its centre and installs the result as a new image,
     * so a 400x300 bitmap turned by 90 or -90 degrees becomes 300x400. Does nothing before an
     * image has loaded.
     */
    private void rotateBitmap(float angle) {
        Bitmap bitmap = cropView.getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap rotateBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        cropView.setImageToCrop(rotateBmp);
        // The snapshot is retaken after setImageToCrop because the points now belong to the new,
        // rotated image.
        refreshCropPoints();
        cropView.invalidate();
    }

    private void refreshCropPoints() {
        Point[] points = cropView.getCropPoints();
        cropPoints.clear();
        // Each Point is copied, so the stored list holds its own objects rather than those in the
        // view's array.
        for (Point point : points) {
            cropPoints.add(new Point(point));
        }
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_crop);
        setSupportActionBar(toolbar);
        // Navigation asks first; finish runs only when the user confirms, and cancel leaves the
        // screen open.
        toolbar.setNavigationOnClickListener(v ->
                MaterialDialogs.INSTANCE.showWarningDialog(this,
                        "未保存",
                        "您扫描的图片未保存，是否退出不保存?",
                        "确定",
                        "取消",
                        this::finish,
                        null)
        );

        final BottomNavigationViewEx bnvBar = findViewById(R.id.bnv_bar);
        bnvBar.enableShiftingMode(false);
        bnvBar.enableItemShiftingMode(false);
        bnvBar.enableAnimation(false);

        cropView = findViewById(R.id.iv_crop);

        // Both the memory and disk caches are skipped, so the file at imagePath is decoded afresh
        // on every load.
        Glide.with(this)
                .load(imagePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                  @Nullable Transition<? super Drawable> transition) {
                        croppedBitmap = ((BitmapDrawable) resource).getBitmap();
                        cropView.setImageToCrop(croppedBitmap);
                        refreshCropPoints();
                    }
                });

        // Returning true marks the tapped item as selected; the item ids are checked one by one
        // and at most one matches.
        bnvBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.item_crop_all) {
                    cropView.setFullImgCrop();
                }
                if (item.getItemId() == R.id.item_crop_ai) {
                    cropView.setCropPoints(cropPoints.toArray(new Point[0]));
                }
                if (item.getItemId() == R.id.item_rotate_left) {
                    rotateBitmap(-90f);
                }
                if (item.getItemId() == R.id.item_rotate_right) {
                    rotateBitmap(90f);
                }
                return true;
            }
        });
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(android.R.color.black);
        statusBar.navigationBarColor(android.R.color.black);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();

        // loadExtras must run before initViews, which loads imagePath.
        loadExtras();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.item_crop_done) {
            final Bitmap bitmap = cropView.crop();

            if (bitmap == null) {
                finish();
            }


            // The result Intent is set only when saving succeeds; otherwise the activity finishes
            // without setting one.
            if (ImageProcessor.saveBitmap(bitmap, savePath)) {
                Intent result = new Intent();
                result.putExtra("cropPath", savePath);
                setResult(RESULT_OK, result);
            }

            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
