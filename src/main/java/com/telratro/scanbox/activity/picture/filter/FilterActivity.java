/*
 * Lets the user preview filter presets on one image file and write the chosen result back over
 * that file. The image is loaded without caching. An 80×80 copy is then run through
 * FilterPreviewGenerator on a worker thread to fill a horizontal thumbnail list. Selecting an item
 * stores it as currentFilter and renders the full image on another thread. Confirming from the
 * menu asks for consent, chains the stored filters on originalBitmap, saves over the same path and
 * finishes with RESULT_OK. originalBitmap and currentFilter are shared between the UI thread and
 * the worker threads.
 */
package com.telratro.scanbox.activity.picture.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telratro.scanbox.activity.picture.filter.preview.FilterAdapter;
import com.telratro.scanbox.activity.picture.filter.preview.FilterItem;
import com.telratro.scanbox.activity.picture.filter.preview.FilterPreviewGenerator;
import com.telratro.scanbox.filter.ImageProcessor;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.MaterialDialogs;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterActivity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener {

    // path extra
    private String imagePath;

    private Activity activity;

    private RecyclerView recyclerView;

    private Bitmap originalBitmap = null;

    private FilterItem currentFilter = null;

    ImageView previewView;

    /**
     * The caller gets onActivityResult with its requestCode; RESULT_OK means the file at imagePath
     * was replaced.
     */
    public static void start(Activity context, String imagePath, int requestCode) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("path", imagePath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorPrimary);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.white);
        statusBar.navigationBarDarkIcon(true);
        statusBar.init();
        // Must run before initViews, which hands imagePath to Glide.
        readPathExtra();
        activity = this;
        initViews();
    }

    private void readPathExtra() {
        imagePath = getIntent().getStringExtra("path");
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.thumbnails);
        previewView = findViewById(R.id.pv_picture);
        // Loading skips the cache (the strategy flag together with skipMemoryCache(true)), so the file on disk
        // is read fresh on each visit.
        Glide.with(this)
                .load(imagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast assumes Glide delivered a BitmapDrawable; the list setup waits
                        // for this callback because the thumbnails are made from originalBitmap.
                        originalBitmap = ((BitmapDrawable)resource).getBitmap();
                        previewView.setImageDrawable(resource);
                        setupRecyclerView();
                    }

                });

    }

    private void setupRecyclerView() {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            llm.scrollToPosition(0);
            recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);

        loadFilterThumbnails();
    }

    private void loadFilterThumbnails() {
        Context appContext = this.getApplication();
        // Posting puts off showing the progress HUD until the current message, here the Glide
        // callback, has returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                final KProgressHUD hud = KProgressHUD.create(FilterActivity.this);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setLabel("请稍等");
                hud.setDetailsLabel("正在生成滤镜效果");
                hud.setCancellable(true);
                hud.setAnimationSpeed(2);
                hud.setDimAmount(0.5f);
                hud.show();

                Thread thread = new Thread(() -> {
                    // Runs on a worker thread against an 80×80 copy of the image, stretched
                    // regardless of aspect ratio, rather than against the full image.
                    List<FilterItem> items = FilterPreviewGenerator.generate(appContext, Bitmap.createScaledBitmap(originalBitmap, 80, 80, false));

                    runOnUiThread(() -> {
                        // The adapter is built back on the UI thread; activity refers to this
                        // activity, which implements the selection listener.
                        RecyclerView.Adapter<FilterAdapter.ViewHolder> adapter = new FilterAdapter(items, (FilterAdapter.OnFilterSelectedListener) activity);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        hud.dismiss();
                    });
                });

                thread.start();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.item_done) {
            confirmApplyFilters();
        }

        return super.onOptionsItemSelected(item);
    }

    private void confirmApplyFilters() {

        // 提示相关操作
        MaterialDialogs.INSTANCE.showWarningDialog(this, "温馨提示", "图使用滤镜效果无法回退，是否继续？", "确定", "取消", () -> applyFilters(), null);
    }

    private void applyFilters() {

        // If nothing was picked, or the item has no filters, the activity closes without setting a
        // result, so the caller sees RESULT_CANCELED and the file is left as it was.
        if (currentFilter == null || currentFilter.filters == null) {
            finish();
            return;
        }

        Bitmap bitmap = originalBitmap;
        // Filters are chained in list order, each one's output feeding the next: for [A, B] the
        // saved image is B applied to A applied to originalBitmap. This work runs on the UI
        // thread.
        for (GPUImageFilter filter : currentFilter.filters) {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(filter);
            bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
        }

        try {
            // Overwrites the file at imagePath; if saving throws, the stack trace is printed and
            // the activity stays open with no result set.
            ImageProcessor.saveBitmap(bitmap, imagePath);

            Intent data = new Intent();
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFilterSelected(FilterItem filter) {
        // Stored before rendering starts, so applyFilters and the stale-render check in the worker
        // both see the latest pick.
        currentFilter = filter;

        if (filter.filters != null) {
            // Each selection starts a new thread; a render is shown only while its filter is
            // still the chosen one, so a slower older render cannot overwrite the newer preview.
            Thread applyThread = new Thread(() -> {

                Bitmap bitmap = originalBitmap;
                for (GPUImageFilter gpuFilter : filter.filters) {
                    GPUImage gpuImage = new GPUImage(this);
                    gpuImage.setImage(bitmap);
                    gpuImage.setFilter(gpuFilter);
                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                }
                final Bitmap preview = bitmap;
                runOnUiThread(() -> { if (currentFilter == filter) new PreviewUpdater(this, preview).run(); });
            });
            applyThread.start();
        } else {
            // An item without filters shows the unfiltered image straight away.
            previewView.setImageBitmap(originalBitmap);
        }
    }
}
