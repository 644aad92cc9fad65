/*
 * Shows one document's scanned pages as a two-column grid, loaded once from DocumentManager by the
 * "docId" intent extra and then kept current by EventBus events for pictures of that same
 * document. The pictures list is shared state: loading, events, multi-delete and drag sorting all
 * change it and then notify the adapter. A select mode held by the adapter decides which options
 * menu is shown and what the toolbar navigation and the back key do. Dragging reorders pages live
 * and writes the new order back when the drag ends, and renaming is reached by tapping the toolbar
 * title or through the menu.
 */
package com.telratro.scanbox.activity;

import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telratro.scanbox.adapter.PictureAdapter;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.events.DocUpdatedEvent;
import com.telratro.scanbox.events.PictureCreatedEvent;
import com.telratro.scanbox.events.PictureRemovedEvent;
import com.telratro.scanbox.events.PictureUpdatedEvent;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.szxsx.aiscaner.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.MaterialDialogs;
import app.ui.dialog.ImageSaver;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.rxjava3.disposables.Disposable;

// 文档资料-简单模式-单个文档
@Route(path = "/scanbox/simpleDocument", extras = 3)
public class SimpleDocumentActivity extends BaseProgressActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_pictures)
    RecyclerView recyclerView;

    /**
     * Document id from the intent, -1 when the extra is missing; each event handler compares
     * against it so changes to other documents are ignored.
     */
    private int docId;
    /**
     * Null until getDocumentWithPages delivers, then replaced by DocUpdatedEvent copies; renaming
     * writes into whichever instance is current at that moment.
     */
    private Doc document;
    /**
     * Backing list handed to PictureAdapter's constructor; code here changes it in place and then
     * issues the matching notify call, so each change must keep the list and the notification in
     * step.
     */
    private final List<Picture> pictures = new ArrayList<>();
    private PictureAdapter adapter ;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_simple_document);
        ButterKnife.bind(this);

        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorPrimary);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.white);
        statusBar.navigationBarDarkIcon(true);
        statusBar.init();
        // Registered here and unregistered in onDestroy; the @Subscribe handlers below only
        // receive events between the two.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While in select mode, navigation only leaves that mode, and a second press
                // closes the screen; invalidateOptionsMenu makes onPrepareOptionsMenu swap back to
                // the normal menu.
                if (adapter.isSelectMode()) {
                    adapter.setSelectMode(false);
                    invalidateOptionsMenu();
                } else {
                    finish();
                }
            }
        });
        try {
            // Toolbar exposes no title view, so the private field is read by reflection to make
            // the title tappable for renaming; if the field is absent, the exception is only
            // logged and renaming stays reachable from the menu.
            Field field = toolbar.getClass().getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            TextView textView = (TextView) field.get(toolbar);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameDialog();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The touch helper only reads the adapter field when a drag actually happens, so attaching
        // it before the adapter is created is fine.
        setupDragSorting();
        adapter = new PictureAdapter(pictures);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PictureAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(Picture picture) {
                // Opens the picture viewer with this page's position in the shared list and the
                // total count; fragIndex is always 0 from this screen.
                ARouter.getInstance()
                        .build("/scanbox/picture")
                        .withInt("docId", docId)
                        .withInt("pictureId", picture.getId())
                        .withInt("index", pictures.indexOf(picture))
                        .withInt("total", adapter.getItemCount())
                        .withInt("fragIndex", 0)
                        .navigation();
            }
        });


        findViewById(R.id.fab_add).setOnClickListener((v -> openTakePhoto()));
        // Shows the one-time tip keyed "tip_simple_doc_add", anchored at the add button, 500 ms
        // after setup.
        new Handler().postDelayed(() ->{
            ImageSaver.showTipOnce("tip_simple_doc_add", this, findViewById(R.id.fab_add), "\u70b9\u51fb\u8fd9\u91cc\u6dfb\u52a0\u66f4\u591a\u626b\u63cf\u4ef6");
        }, 500);

        // Loading runs last, after the adapter and listeners exist, because its callback notifies
        // the adapter and sets the toolbar title.
        loadDocument();
    }

    // 按是否处于选择模式动态切换菜单
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // invalidateOptionsMenu leads here; clearing first keeps items from both menus from piling
        // up, and the adapter's select flag picks which menu resource is inflated.
        menu.clear();
        getMenuInflater().inflate(adapter.isSelectMode() ?
                        R.menu.menu_simple_document_select_mode :
                        R.menu.menu_simple_document_normal_mode,
                menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the first inflation; onPrepareOptionsMenu clears and re-inflates before each
        // display, so this result is replaced.
        getMenuInflater().inflate(R.menu.menu_simple_document_normal_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // 让菜单项显示图标
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Only MenuBuilder has the hidden setOptionalIconsVisible method; other menu classes
            // are left untouched, and a reflection failure is logged while the menu still opens
            // without icons.
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens an input dialog prefilled with the toolbar title as plain text, since toString drops
     * the underline span. On confirm, the title is written into document, saved without waiting
     * for the result, and shown again underlined through the same HTML form that loadDocument
     * uses. Input is not checked, so an empty title is saved as given.
     */
    private void showRenameDialog() {
        // Nothing to rename until loadDocument has delivered the document.
        if (document == null) return;
        MaterialDialogs.INSTANCE.showInputDialog(this, "重命名", toolbar.getTitle().toString(), "确定", "取消", new MaterialDialogs.TextInputListener() {
            @Override
            public void onInputConfirmed(MaterialDialog dialog, String input) {
                document.setTitle(input);
                DocumentManager.getInstance().saveDocument(document).subscribe();
                toolbar.setTitle(Html.fromHtml("<u>" + document.getTitle() + "</u>"));
            }

            @Override
            public void onInputCancelled(MaterialDialog dialog) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each check is separate, but the menu ids differ, so one click matches at most one
        // branch.
        if (item.getItemId() == R.id.menu_rename) {
            showRenameDialog();
        }
        if (item.getItemId() == R.id.menu_open_select_mode) {
            // 打开编辑模式
            adapter.setSelectMode(true);
            invalidateOptionsMenu();
        }
        if (item.getItemId() == R.id.menu_add) {
           openTakePhoto();
        }
        if (item.getItemId() == R.id.menu_delete_all) {
            // 删除全部
            deleteDocument();
        }
        if (item.getItemId() == R.id.menu_close_select_mode) {
            // 关闭编辑模式
            adapter.setSelectMode(false);
            invalidateOptionsMenu();
        }
        if (item.getItemId() == R.id.menu_select_all) {
            adapter.selectAll();
        }
        if (item.getItemId() == R.id.menu_select_none) {
            adapter.clearSelection();
        }
        if (item.getItemId() == R.id.menu_delete_selected) {

            // Three cases by selection size: none shows an error toast, all of them deletes the
            // whole document, and anything in between removes just those pages.
            List<Picture> removedList = adapter.getSelectedPictures();
            if (removedList.size() == 0) {
                Toasty.error(this, "没有选择任何扫描件", Toast.LENGTH_SHORT, true).show();
            } else if (removedList.size() == adapter.getItemCount()) {
                deleteDocument();
            } else {
                DocumentManager.getInstance()
                        .removePages(docId, removedList)
                        .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<List<Picture>, List<Picture>>>() {
                            @Override
                            public void accept(Pair<List<Picture>, List<Picture>> result) {
                                // The index is taken before removal so notifyItemRemoved matches
                                // the list as it now stands; e.g. [A, B, C] with A and C removed:
                                // A at 0 leaves [B, C], then C at 1 leaves [B].
                                for(Picture pic : result.first) {
                                    int index = pictures.indexOf(pic);
                                    System.out.println("xxx index " + index);
                                    pictures.remove(pic);
                                    adapter.notifyItemRemoved(index);
                                }
                            }
                        });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in select mode only leaves that mode and consumes the key; otherwise default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && adapter.isSelectMode()) {
            adapter.setSelectMode(false);
            invalidateOptionsMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void openTakePhoto() {
        // The capture screen gets only docId; new pages come back here through
        // PictureCreatedEvent.
        ARouter.getInstance().build("/scanbox/takeDocPhoto").withInt("docId", docId).navigation();
    }

    private void deleteDocument() {
        // Bound to the activity lifecycle and observed on the main thread; the emitted value
        // triggers a success toast and closes the screen.
        DocumentManager.getInstance().deleteDocumentById(docId)
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Toasty.success(SimpleDocumentActivity.this, "删除整个文件成功", Toast.LENGTH_SHORT, true).show();
                        finish();
                    }
                });
    }

    protected void loadDocument() {
        // The id is read here rather than at field setup, so docId stays -1 until initLayout has
        // called this.
        docId = getIntent().getIntExtra("docId", -1);
        DocumentManager.getInstance()
                .getDocumentWithPages(docId)
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<Doc, List<Picture>>>() {
                    @Override
                    public void accept(Pair<Doc, List<Picture>> result) {
                        // document stays null until this callback runs, so renaming before then
                        // does nothing.
                        document = result.first;

                        // The list is replaced wholesale, so anything added before the load
                        // arrived is dropped, and one full refresh follows.
                        pictures.clear();
                        pictures.addAll(result.second);
                        adapter.notifyDataSetChanged();

                        toolbar.setTitle(Html.fromHtml("<u>" + document.getTitle() + "</u>"));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocUpdated(DocUpdatedEvent event) {
        // Keeps the Doc that the rename saves as DocumentManager last wrote it (page count, thumbnail).
        if (event.getDoc().getId() == docId) {
            document = event.getDoc();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureUpdated(PictureUpdatedEvent event) {
        if (event.getPicture().getDocId() != docId) {
            return;
        }
        // update view
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).getId() == event.getPicture().getId()) {
                pictures.set(i, event.getPicture());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureCreated(PictureCreatedEvent event) {
        if (event.getPicture().getDocId() != docId) {
            return;
        }
        // update view
        pictures.add(event.getPicture());
        adapter.notifyItemInserted(pictures.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureRemoved(PictureRemovedEvent event) {
        if (event.getDocId() != docId) {
            return;
        }
        // Removal is left to the adapter, which gets the removed ids and the updated pictures
        // carried by the event.
        adapter.updatePictures(event.getPictureIds(), event.getUpdated());
    }

    private void setupDragSorting() {
        // 长按拖拽排序
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // All four directions let a cell move anywhere in the two-column grid; swipe flags
                // are 0, so onSwiped is never reached.
                final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                final int fromPos = viewHolder.getAdapterPosition();
                final int toPos = target.getAdapterPosition();
                // Called as the dragged cell passes over another; the adapter moves the item, and
                // returning true tells the helper the move took place.
                adapter.movePicture(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 手动选中时
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//　0代表静置状态
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.colorDrag)); // drag color
                    //震动提示
                    Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vib.vibrate(30);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Once the drop settles, the pictures list in its current order is written back
                // through relinkPages; success and error both clear the highlight and redraw every
                // cell.
                DocumentManager.getInstance().relinkPages(pictures)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean s) {
                                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
