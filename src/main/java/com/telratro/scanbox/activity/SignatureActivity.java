/*
 * Shows the saved signatures and seals in a two-column grid, adds new ones from a photo, and
 * deletes or exports them to the gallery, either all at once or by selection. initLayout builds
 * the views, registers with EventBus and fills the signatures list from SignRepository. A photo
 * result is cropped and stored in the database on an io thread, which then posts a
 * SignatureCreatedEvent; onSignatureCreated appends that signature to the grid on the main thread.
 * The adapter's select mode decides which menu is inflated, and it makes back and navigation
 * presses leave select mode before the screen closes.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telratro.scanbox.adapter.SignatureAdapter;
import com.telratro.scanbox.account.SealType;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.account.SignRepository;
import com.telratro.scanbox.events.SignatureCreatedEvent;
import com.telratro.scanbox.events.SignatureUpdatedEvent;
import com.telratro.scanbox.filter.ImageProcessor;
import com.telratro.scanbox.layer.data.db.entity.Signature;
import com.szxsx.aiscaner.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.ui.dialog.ImageSaver;
import lib.toolkit.core.util.SpanUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Registers the screen with ARouter under this path, so other screens open it by route string
 * instead of by class.
 */
@Route(extras = 3, path = "/scanbox/signature")
public class SignatureActivity extends BaseProgressActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_signatures)
    RecyclerView recyclerView;

    /**
     * Rows shown by the grid, handed to SignatureAdapter when it is built; it is changed only from
     * main-thread callbacks, and each change is followed by a notify call on signatureAdapter.
     */
    private final List<Signature> signatures = new ArrayList<>();

    private SignatureAdapter signatureAdapter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because it looks up toolbar and
        // rv_signatures in the inflated layout and throws if either view is missing.
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);

        // Status bar uses the primary color with light icons, and the navigation bar is white with
        // dark icons; none of these settings apply until init() is called.
        ImmersionBar helper = ImmersionBar.with(this);
        helper.fitsSystemWindows(true);
        helper.statusBarColor(R.color.colorPrimary);
        helper.statusBarDarkFont(false);
        helper.navigationBarColor(R.color.white);
        helper.navigationBarDarkIcon(true);
        helper.init();

        // Registered here and unregistered in onDestroy, so the two @Subscribe methods receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's navigation icon acts like back: the first press only leaves select
                // mode, and a later press finishes the activity.
                if(signatureAdapter.isSelectMode()) {
                    signatureAdapter.setSelectMode(false);
                    return;
                }
                finish();
            }
        });

        // 配置 RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The toolbar listener above and the menu callbacks dereference signatureAdapter; they run
        // only after initLayout returns, so it is assigned by then.
        signatureAdapter = new SignatureAdapter(signatures);
        recyclerView.setAdapter(signatureAdapter);
        // Item taps are received but do nothing.
        signatureAdapter.setListener(new SignatureAdapter.SignatureClickListener() {
            @Override
            public void onItemClick(Signature bean) {
            }
        });



        // The floating button, the clickable text in the empty view and the add menu item all open
        // the same capture screen.
        findViewById(R.id.fab_add).setOnClickListener((view) -> launchTakePhoto());

        SpanUtils.setup(this, findViewById(R.id.tv_empty_action),"现在开始扫描导入", true, ContextCompat.getColor(this, R.color.colorPrimary), 4, 6, Gravity.CENTER, (view) -> launchTakePhoto());


        // 加载签名列表
        loadSignatures();
    }

    /**
     * Leaves select mode, asks SignRepository for a new file for the photo, and opens the capture
     * route. The types and prompts lists are parallel, with one prompt for each of the three
     * types. The result returns through onActivityResult under REQ_TAKE_PHOTO.
     */
    private void launchTakePhoto() {

        signatureAdapter.setSelectMode(false);

        ARouter.getInstance().build("/scanbox/takePhoto")
                .withString("path", SignRepository.getInstance().createSignFile().getAbsolutePath())
                .withStringArrayList("types", new ArrayList<>(Arrays.asList("签名", "红色印章", "蓝色印章")))
                .withStringArrayList("prompts", new ArrayList<>(Arrays.asList("在白色或浅色纸上制作效果最佳", "在白色或浅色纸上制作效果最佳", "在白色或浅色纸上制作效果最佳")))
                .navigation(SignatureActivity.this, REQ_TAKE_PHOTO);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread even though the event is posted from the io thread in
     * onActivityResult. The new item is appended at the end: a grid of 3 becomes 4, and position 3
     * is reported as inserted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignatureCreated(SignatureCreatedEvent event) {
        signatures.add(event.getSign());
        // The list can't be empty after the add, so this makes the grid visible again when it was
        // hidden.
        recyclerView.setVisibility(signatures.isEmpty() ? View.GONE : View.VISIBLE);

        signatureAdapter.notifyItemInserted(signatures.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignatureUpdated(SignatureUpdatedEvent event) {
        if(signatures.size()>0) {
            if(signatures.get(0).getId() == event.getSignature().getId()) {
                // TOTO 图片可能不一样了，我们需要调整
            }
        }
    }

    protected void loadSignatures() {
        // The result is delivered on the thread given by AndroidSchedulers.mainThread() and bound to the activity
        // lifecycle. The whole list is replaced, not merged, so any signature created earlier
        // through the event is kept only if loadSigns returns it.
        SignRepository.getInstance().loadSigns().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Signature>>() {
            @Override
            public void onNext(List<Signature> signs) {

                // The whole list is redrawn with notifyDataSetChanged, because the new list is not
                // compared with the old one item by item.
                signatures.clear();
                signatures.addAll(signs);
                signatureAdapter.notifyDataSetChanged();

                // The grid is hidden when there are no signatures.
                recyclerView.setVisibility(signatures.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // On a load error the list keeps its previous contents.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_signature_normal_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs each time the menu is about to be shown. The menu is cleared and reinflated, so the
     * normal and select-mode item sets never appear together.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(!signatureAdapter.isSelectMode() ? R.menu.menu_signature_normal_mode : R.menu.menu_signature_select_mode, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * On AppCompat's MenuBuilder, calls its non-public setOptionalIconsVisible(true) through
     * reflection so the overflow items show their icons. The class is matched by simple name,
     * ignoring case. If the call fails, the exception is printed and the menu opens without icons.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Each id is checked in its own if, and each item has a single id, so at most one branch runs;
     * every path then returns the result of super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.menu_open_select_mode) {
            signatureAdapter.setSelectMode(true);
        }
        if(item.getItemId() == R.id.menu_add) {
            launchTakePhoto();
        }
        if(item.getItemId() == R.id.menu_delete_all) {
            // The local list is cleared only once the repository emits its result, and the emitted
            // list is not read.
            SignRepository.getInstance().deleteAllSigns().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Signature>>() {
                @Override
                public void accept(List<Signature> signDeleted) {
                    signatures.clear();
                    signatureAdapter.notifyDataSetChanged();

                    recyclerView.setVisibility(signatures.isEmpty() ? View.GONE : View.VISIBLE);
                }
            });

        }

        if(item.getItemId() == R.id.menu_export_all) {
            exportAll();
        }

        if(item.getItemId() == R.id.menu_close_select_mode) {
            signatureAdapter.setSelectMode(false);
        }
        if(item.getItemId() == R.id.menu_select_all) {
            signatureAdapter.selectAll();
        }
        if(item.getItemId() == R.id.menu_select_none) {
            signatureAdapter.clearSelection();
        }

        if(item.getItemId() == R.id.menu_delete_selected) {
            // With nothing selected, a toast is shown and the repository is not called.
            List<Signature> signs = signatureAdapter.getSelectedBeans();
            if(signs.size() == 0) {
                Toast.makeText(this, "没有选择任何签名", Toast.LENGTH_SHORT).show();
            } else {

                SignRepository.getInstance().deleteSigns(signs).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Signature>>() {
                    @Override
                    public void accept(List<Signature> signDeleted) {
                        // Each position is looked up just before its item is removed, so it
                        // matches what the adapter shows at that moment. For [A, B, C], deleting A
                        // and C gives A at 0; after that removal C sits at 1, so positions 0 and
                        // then 1 are reported.
                        for(Signature bean: signDeleted) {
                            int index = signatures.indexOf(bean); // 目前没删除，还可以查找到
                            System.out.println("xxx index "+index);
                            signatures.remove(bean);
                            signatureAdapter.notifyItemRemoved(index);
                        }
                        recyclerView.setVisibility(signatures.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }

        if(item.getItemId() == R.id.menu_export_selected) {

            // The selection is checked here, but exportSelected reads it again on the io thread.
            List<Signature> signs = signatureAdapter.getSelectedBeans();
            if(signs.size() == 0) {
                Toast.makeText(this, "没有选择任何签名", Toast.LENGTH_SHORT).show();
            } else {
                exportSelected();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(signatureAdapter.isSelectMode()) {
            signatureAdapter.setSelectMode(false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Decodes each image file as ARGB_8888 on an io thread and saves it to the gallery under the
     * name from buildFileName. One success value is emitted after the loop. An exception stops the
     * loop, leaves the images already saved in the gallery and shows the error toast instead.
     */
    private void exportAll() {
        // 遍历所有文件: a copy, as deletes change signatures on the main thread meanwhile
        List<Signature> all = new ArrayList<>(signatures);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws IOException {
                for(int index=0;index < all.size(); index++) {
                    Signature signature = all.get(index);
                    // index is the position within this export, so unnamed items are numbered 0,
                    // 1, 2 and so on in list order.
                    String title = buildFileName(signature, index);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(signature.getPath(), options);
                    ImageSaver.saveImageToGallery(SignatureActivity.this, bitmap, title);
                    bitmap.recycle();
                }
                emitter.onNext(true);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                Toast.makeText(SignatureActivity.this, "导出成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(SignatureActivity.this, "无法导出签名数据", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Works like exportAll, but reads the adapter's selection inside subscribe, so the items
     * exported are those selected when the io thread runs.
     */
    private void exportSelected() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws IOException {
                List<Signature> signs = signatureAdapter.getSelectedBeans();
                for(int index=0;index < signs.size(); index++) {
                    Signature signature = signs.get(index);
                    String title = buildFileName(signature, index);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(signature.getPath(), options);
                    ImageSaver.saveImageToGallery(SignatureActivity.this, bitmap, title);
                    bitmap.recycle();
                }
                emitter.onNext(true);
                emitter.onComplete();

                emitter.onNext(true);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                Toast.makeText(SignatureActivity.this, "导出成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(SignatureActivity.this, "无法导出签名数据", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the signature's own title when it is not empty. Otherwise it formats "%s%d" from the
     * seal type's label and index, so a label L at index 2 gives "L2". Names can repeat between
     * separate exports, because index restarts at 0 each time.
     */
    private String buildFileName(Signature signature, int index) {
        String title = "";
        if(TextUtils.isEmpty(signature.getTitle())){
            title = String.format("%s%d", SealType.fromCode(signature.getType()).getLabel(), index);
        } else {
            title = signature.getTitle();
        }
        return title;
    }

    /**
     * Request code given to navigation in launchTakePhoto and matched in onActivityResult.
     */
    private static final int REQ_TAKE_PHOTO = 1178;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if(resultCode!=RESULT_OK)
            return;
        if(requestCode == REQ_TAKE_PHOTO) {

            // Spinner shown while the capture is processed. It is dismissed on success or on
            // error, and the user can cancel it.
            final KProgressHUD hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请稍等")
                    .setDetailsLabel("正在智能生成签章")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            hud.show();

            final String path = data.getStringExtra("path");
            // A missing type extra falls back to 0, which SealType.fromCode maps to a type.
            int code = data.getIntExtra("type", 0);

            final SealType sealType = SealType.fromCode(code);

            Observable.create(new ObservableOnSubscribe<Signature>() {
                @Override
                public void subscribe(ObservableEmitter<Signature> emitter) {

                    // The cropped bitmap overwrites the captured file at the same path, so the
                    // stored signature points at the cropped image. The bitmap is recycled once it
                    // has been written.
                    Bitmap bitmap = ImageProcessor.cropDocument(path);
                    ImageProcessor.saveBitmap(bitmap, path);
                    bitmap.recycle();

                    Signature signature = new Signature(0, -1, path, sealType.getCode(),"", new Date(System.currentTimeMillis()));
                    // The insert returns the new row id as a long, which is cast to int and set on
                    // the object before the event is posted, so the grid receives the stored id.
                    int id = (int)ServerApi.getInstance().getDatabase().signatureDao.insert(signature);
                    signature.setId(id);

                    // 发布事件方便刷新列表
                    EventBus.getDefault().post(new SignatureCreatedEvent(signature));

                    emitter.onNext(signature);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Signature>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Signature bean) {
                    hud.dismiss();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(SignatureActivity.this, "新建签名失败，请检查您的手机空间是否足够", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            });
        }
    }
}
