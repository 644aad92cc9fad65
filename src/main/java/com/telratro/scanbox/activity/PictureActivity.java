/*
 * Shows one page of a scanned document. It reads the document and page ids from the launching
 * intent, loads both through DocumentManager, and fills a three-tab pager with PictureFragment,
 * PictureOcrFragment and RemarkFragment, opened at the requested tab. The bottom bar starts editor
 * screens that work on the page's image file, shares the file, or exports it to the gallery on an
 * IO thread. When an editor returns OK, a PictureUpdatedEvent is posted on EventBus. This activity
 * is subscribed from initLayout until onDestroy, reloads when the event is for its own page, and
 * exposes the loaded doc, page, index and total through getters.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.activity.picture.doodle.MyDoodleActivity;
import com.telratro.scanbox.activity.picture.filter.FilterActivity;
import com.telratro.scanbox.activity.picture.watermark.WatermarkActivity;
import com.telratro.scanbox.events.PictureUpdatedEvent;
import com.telratro.scanbox.fragment.PictureFragment;
import com.telratro.scanbox.fragment.PictureOcrFragment;
import com.telratro.scanbox.fragment.RemarkFragment;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.szxsx.aiscaner.R;
import app.ui.dialog.ImageSaver;

import cn.hzw.doodle.DoodleParams;

import com.gyf.immersionbar.ImmersionBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.disposables.Disposable;

@Route(path = "/scanbox/picture", extras = 3)
public class PictureActivity extends BaseProgressActivity {

    /**
     * Both are set only in loadData's onNext and stay null until the first load delivers its pair.
     */
    Doc doc;
    Picture picture;
    /**
     * Position and count come straight from the intent and are not used here beyond the getters.
     */
    int index = -1;
    int total = 0;
    /**
     * Tab selected after every load; the value comes from the intent once and is not updated when
     * the user switches tabs.
     */
    int fragIndex = 0;
    /**
     * Both are -1 when the intent lacks them and are passed to DocumentManager unchecked.
     */
    int docId, pictureId;

    BottomNavigationViewEx bottomNav;

    ViewPager viewPager;
    FragmentPagerItemAdapter pagerAdapter;
    SmartTabLayout tabLayout;

    static{
        // A static initializer runs once, when the class is first loaded, so these system
        // properties are set before any instance of the activity exists.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorPrimary);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.colorMainBottom);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();
        // The order matters: the ids must be read before loadData uses them, and initViews must
        // find bottomNav and the pager before setupBottomNav and loadData's onNext touch them.
        readIntentExtras();
        initViews();
        setupBottomNav();
        loadData();

        // Paired with the unregister in onDestroy; without it, onPictureUpdateEvent would never be
        // called.
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        // Only the result is moved to the main thread, so the views can be changed in onNext. The
        // thread the query itself runs on is up to DocumentManager.
        DocumentManager.getInstance().getDocumentAndPage(docId, pictureId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<Doc, Picture>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Doc, Picture> docPicturePair) {
                        doc = docPicturePair.first;
                        picture = docPicturePair.second;

                        String log = "load picture  " + picture.getId();

                        // Each call builds a new adapter and sets it on the pager, so a reload
                        // replaces the adapter. The order of the three entries fixes what
                        // fragIndex means: 0 is the image, 1 is OCR, 2 is the remark.
                        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                                FragmentPagerItems.with(PictureActivity.this)
                                        .add("图像", PictureFragment.class)
                                        .add("AI识别", PictureOcrFragment.class)
                                        .add("备注", RemarkFragment.class)
                                        .create());
                        viewPager.setAdapter(pagerAdapter);
                        // The tab strip takes its tabs from the pager's adapter, so it is attached
                        // only after setAdapter.
                        tabLayout.setViewPager(viewPager);

                        // After a reload this jumps back to the intent's tab rather than the one
                        // the user was last on.
                        viewPager.setCurrentItem(fragIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any load failure closes the screen after the toast.
                        Toasty.error(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT, true).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void readIntentExtras() {
        Intent it = getIntent();
        docId = it.getIntExtra("docId", -1);
        pictureId = it.getIntExtra("pictureId", -1);
        index = it.getIntExtra("index", 0);
        total = it.getIntExtra("total", 0);
        fragIndex = it.getIntExtra("fragIndex", 0);
    }


    private void setupBottomNav() {
        // Each branch tests the item id on its own. Returning true for every item tells
        // BottomNavigationView to show the tapped item as selected.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.item_edit) {
                    // The editor reads from and saves to the same path, so a saved doodle
                    // overwrites the page image in place. Request code 11111 is matched in
                    // onActivityResult.
                    DoodleParams config = new DoodleParams();
                    config.mIsFullScreen = true;
                    config.mImagePath = picture.getPath();
                    config.mSavePath = picture.getPath();
                    config.mPaintUnitSize = 6f;
                    config.mPaintColor = Color.BLACK;
                    config.mSupportScaleItem = true;
                    MyDoodleActivity.startForResult(PictureActivity.this, config, 11111);
                }
                if (item.getItemId() == R.id.item_watermark) {
                    // Request codes 11112 and 11113 likewise lead to a refresh when the editor
                    // returns RESULT_OK.
                    WatermarkActivity.start(PictureActivity.this, picture.getPath(), 11112);
                }
                if (item.getItemId() == R.id.item_filter) {
                    FilterActivity.start(PictureActivity.this, picture.getPath(), 11113);
                }
                if (item.getItemId() == R.id.item_share) {
                    ImageSaver.shareImage(PictureActivity.this, picture.getPath());
                }
                if (item.getItemId() == R.id.item_export) {
                    //单独导出这一页
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                // Decodes the full image file into memory at 4 bytes per pixel,
                                // because of ARGB_8888.
                                Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath(), options);
                                String title = picture.getTitle();
                                if (TextUtils.isEmpty(title)) {
                                    // The hh field is the 12-hour clock, so 1:05:09 in the morning
                                    // and 1:05:09 in the afternoon of the same day both produce
                                    // 010509 in the time part of the name.
                                    title = new SimpleDateFormat("yyyyMMdd-hhmmss").format(new Date(System.currentTimeMillis()));
                                }
                                ImageSaver.saveImageToGallery(PictureActivity.this, bitmap, title);
                                // The bitmap is recycled right after saving to free its pixel
                                // memory, since nothing else holds it.
                                bitmap.recycle();
                                emitter.onNext(true);
                                emitter.onComplete();
                            } catch (IOException e) {
                                // Only an IOException is routed to onError, which shows the
                                // failure toast on the main thread.
                                emitter.onError(e);
                            }
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    Toasty.success(getApplicationContext(), "导出成功", Toast.LENGTH_SHORT, true).show();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toasty.error(getApplicationContext(), "导出失败", Toast.LENGTH_SHORT, true).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
                return true;
            }
        });
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation button just closes this screen.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bottomNav = findViewById(R.id.bnv_bar);
        // Turns off shifting and animation so the bar items keep a fixed layout.
        bottomNav.enableShiftingMode(false);
        bottomNav.enableItemShiftingMode(false);
        bottomNav.enableAnimation(false);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor screens leave the file as it was, so nothing is refreshed.
        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode) {

            case 11111:
            case 11112:
            case 11113:
                // A null adapter means no load has finished yet, so picture may still be null and
                // no pages exist to refresh.
                if(pagerAdapter == null){
                    return;
                }
                // The change is posted as an event instead of calling loadData directly, so
                // onPictureUpdateEvent here and any other subscriber registered on the default bus
                // both receive it.
                EventBus.getDefault().post(new PictureUpdatedEvent(picture));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureUpdateEvent(PictureUpdatedEvent event) {
        // Events for other pages are ignored.
        if (event.getPicture().getId() != picture.getId()) {
            return;
        }

        // loadData queries again by the intent's pictureId, and its onNext then replaces this
        // object with the freshly loaded one.
        picture = event.getPicture();
        loadData();
    }

    /**
     * The getter values reflect the latest load; doc and picture are null before the first one
     * finishes.
     */
    public Doc getDoc() {
        return doc;
    }

    public Picture getPicture() {
        return picture;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

}
