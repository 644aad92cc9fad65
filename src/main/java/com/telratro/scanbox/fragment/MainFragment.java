/*
 * Home screen that lists scanned documents. It loads all documents from DocumentManager into the
 * docs list given to DocListAdapter and keeps that list in step with EventBus events for created,
 * removed and updated documents. It sets the toolbar title from the sum of the documents' counts.
 * The toolbar menu switches between normal and select mode; in select mode the chosen documents
 * can be deleted, locked or unlocked. Unlocking, and opening a locked document, go through a lock
 * screen whose result onActivityResult matches by request code. It also shows a native ad unless
 * payment is active, a permission banner, and drag-to-reorder that saves the new order.
 */
package com.telratro.scanbox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.telratro.scanbox.adapter.DocListAdapter;
import com.telratro.scanbox.events.DocCreatedEvent;
import com.telratro.scanbox.events.DocRemovedEvent;
import com.telratro.scanbox.events.DocUpdatedEvent;
import com.telratro.scanbox.events.PageEvent;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;

import lib.toolkit.core.Permissions;
import app.ui.dialog.DialogUtils;
import lib.toolkit.core.util.SpanUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observer;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.disposables.Disposable;

public final class MainFragment extends Fragment {

    /**
     * ButterKnife binds these in onCreateView, and they stay null until then, so nothing may touch
     * them earlier.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.rv_docs) RecyclerView recyclerView;
    @BindView(R.id.ad_container) LinearLayout adContainer;
    @BindView(R.id.cl_permission_status) ConstraintLayout permissionStatus;

    /**
     * Passed to DocListAdapter in onViewCreated; each change made to it below is followed by an
     * adapter notify call for the matching positions.
     */
    private final List<Doc> docs = new ArrayList<>();
    private DocListAdapter adapter;

    /**
     * Hold the ad loader and the ad view on screen; the view is destroyed when a new one replaces
     * it and in onDestroy.
     */
    NativeExpressAD expressAd = null;
    NativeExpressADView expressAdView = null;

    /**
     * Does nothing when payment is active. Otherwise it requests full-width, auto-height ads. On
     * load only the first view in the list is used: the previous view is destroyed and the
     * container emptied first, so at most one ad is alive and shown.
     */
    private void loadAd() {
        if (ServerApi.getInstance().isPayActive()) return;
        expressAd = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (expressAdView != null) {
                    expressAdView.destroy();
                }
                expressAdView = adList.get(0);
                expressAdView.getBoundData().getAdPatternType();

                expressAdView.render();
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(expressAdView);
            }
            @Override
            public void onRenderFail(NativeExpressADView adView) {}
            @Override
            public void onRenderSuccess(NativeExpressADView adView) {}
            @Override
            public void onADExposure(NativeExpressADView adView) {}
            @Override
            public void onADClicked(NativeExpressADView adView) {}
            @Override
            public void onADClosed(NativeExpressADView adView) {}
            @Override
            public void onADLeftApplication(NativeExpressADView adView) {}
            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {}
            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {}
            @Override
            public void onNoAD(AdError adError) {}
        });
        expressAd.setVideoOption(
                new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        expressAd.setVideoPlayPolicy(1);

        expressAd.loadAD(1);
    }



    /**
     * Marks each selected document as locked (locked = 1) and saves them. It stops with an error
     * toast when nothing is selected, and with an info toast when the app lock is off.
     */
    private void enableLock() {
        List<Doc> selectedDocuments = adapter.getSelectedDocuments();
        if (selectedDocuments.size() == 0) {
            Toasty.error(getActivity(), "没有选择任何扫描文档", Toast.LENGTH_SHORT, true).show();
            return;
        }

        if (!LockSettings.getInstance().isLockEnabled()) {
            Toasty.info(getActivity(), "请先开启应用锁", Toast.LENGTH_SHORT, true).show();
            return;
        }

        DocumentManager
                .getInstance()
                .saveDocuments(selectedDocuments, document -> {
                    document.setLocked(1);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The save finishes asynchronously; if the fragment was detached or its
                        // activity is finishing by then, views and adapter must not be touched, so
                        // the callback returns early.
                        if (!isAdded() || getActivity().isFinishing()) return;
                        // Rebinds rows 0 to docs.size() with the payload lock_status_changed,
                        // which reaches the adapter's onBindViewHolder in its payloads list.
                        adapter.notifyItemRangeChanged(0, docs.size(), "lock_status_changed");
                    }
                });
    }



    /**
     * Opens the document screen by route, passing the id as the docId extra.
     */
    private void openDoc(int documentId) {
        ARouter.getInstance()
                .build("/scanbox/simpleDocument")
                .withInt("docId", documentId)
                .navigation();
    }



    /**
     * Picks the lock screen route from the lock mode: 2 gives the pin lock, 1 the pattern lock.
     * Any other mode returns without navigating, so no result comes back. For RQ_OPEN_DOCUMENT the
     * caller passes the document id as param, and onActivityResult parses the result's param extra
     * as that id.
     */
    private void openLockScreen(int requestCode, String param) {
        String path = null;
        int lockMode = LockSettings.getInstance().getLockMode();
        switch (lockMode) {
            case 2:
                path = "/scanbox/pinLock";
                break;
            case 1:
                path = "/scanbox/patternLock";
                break;
        }
        if (path == null) return;
        ARouter.getInstance().build(path)
                .withInt("action", 2)
                .withString("param", param)
                .navigation(getActivity(), requestCode);
    }

    /**
     * Lets rows be long-pressed and dragged up or down, with swiping off. Each move only reorders
     * through the adapter; the order is saved once, in clearView, when the drag ends.
     */
    private void setupDragSorting() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row and buzzes for 30 ms when a drag starts. clearView resets the
                // background to transparent once the save finishes.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.colorDrag));
                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Adapter positions at the moment of the move; for example, dragging row 2 over
                // row 1 calls moveItem(2, 1).
                int sourcePosition = source.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                adapter.moveItem(sourcePosition, targetPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Saves the order of docs through relinkDocuments after the drop. The drag
                // highlight is cleared on both success and error, so a failed save leaves no
                // coloured row.
                super.clearView(recyclerView, viewHolder);
                DocumentManager
                        .getInstance()
                        .relinkDocuments(docs)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {
                            }

                            @Override
                            public void onNext(@NonNull Boolean aBoolean) {
                                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }





    /**
     * Sums getCount over all documents for the title; for example, counts 3 and 2 give 5. An empty
     * list gives 0 and hides the RecyclerView.
     */
    private void updateTitle() {
        int count = 0;
        for (Doc document : docs) {
            count += document.getCount();
        }
        toolbar.setTitle(String.format("所有扫描文件(%d)", count));
        recyclerView.setVisibility(docs.isEmpty() ? View.GONE : View.VISIBLE);
    }



    /**
     * With the app lock on, the lock screen must be passed first, and disableLock runs only when
     * onActivityResult gets RESULT_OK for RQ_UNLOCK_DOCUMENT. With the lock off, the selection is
     * unlocked at once. An empty selection stops with an error toast.
     */
    private void unlockDocs() {
        if (adapter.getSelectedDocuments().size() == 0) {
            Toasty.error(getActivity(), "没有选择任何扫描文档", Toast.LENGTH_SHORT, true).show();
            return;
        }

        if (LockSettings.getInstance().isLockEnabled()) {
            openLockScreen(RQ_UNLOCK_DOCUMENT, "");
        } else {
            disableLock();
        }
    }

    /**
     * Sets locked = 0 on the selection as it stands when this runs, so after the lock screen it
     * acts on whatever is selected then.
     */
    private void disableLock() {
        List<Doc> selectedDocuments = adapter.getSelectedDocuments();
        DocumentManager
                .getInstance()
                .saveDocuments(selectedDocuments, document -> {
                    document.setLocked(0);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!isAdded() || getActivity().isFinishing()) return;
                        adapter.notifyItemRangeChanged(0, docs.size(), "lock_status_changed");
                    }
                });
    }

    /**
     * Shows the banner if any permission in Permissions.PERMISSIONS is not granted. The loop stops
     * at the first missing one, and an empty list leaves the banner hidden.
     */
    private void updatePermissionStatus() {
        boolean needPermission = false;
        for (String permission : Permissions.PERMISSIONS) {
            if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needPermission = true;
                break;
            }
        }

        permissionStatus.setVisibility(needPermission ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests all permissions at once; RxPermissions emits true only when each one is granted.
     * Either callback may be null. The banner is then updated whichever way the request went.
     */
    private void requestPermissions(Runnable onGranted, final Runnable onDenied) {
        new RxPermissions(this)
                .request(Permissions.PERMISSIONS)
                .subscribe(granted -> {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (granted) {
                        if (onGranted != null) {
                            onGranted.run();
                        }
                    } else {
                        if (onDenied != null) {
                            onDenied.run();
                        }
                    }
                    updatePermissionStatus();
                });
    }

    /**
     * Sets an empty arguments bundle; nothing in this fragment reads arguments.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the menu and inflates the one for the current mode; a null adapter, as before
     * onViewCreated creates it, counts as normal mode. The VIP item is visible only when neither
     * payment nor a session is active.
     */
    private void refreshMenu() {
        toolbar.getMenu().clear();
        int menu = adapter != null && adapter.isSelectMode() ? R.menu.menu_main_select_mode : R.menu.menu_main_normal_mode;
        toolbar.inflateMenu(menu);

        if (toolbar.getMenu() != null) {
            toolbar.getMenu().findItem(R.id.item_vip).setVisible(!ServerApi.getInstance().isPayActive() && !ServerApi.getInstance().isSessionActive());

            // Show the icons of overflow menu items
            if (toolbar.getMenu().getClass() == MenuBuilder.class) {
                // Reflection runs only when the menu class is exactly MenuBuilder. If the method
                // is missing or the call throws, the stack trace is printed and the menu still
                // works, just without the icon change.
                try {
                    Method method = toolbar.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(toolbar.getMenu(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Request code for the lock screen shown before unlocking the selection; it must differ from
     * RQ_OPEN_DOCUMENT and RQ_VIP.
     */
    private static final int RQ_UNLOCK_DOCUMENT = 2222;


    /**
     * Acts only on RESULT_OK, so a cancelled lock screen changes nothing. For RQ_OPEN_DOCUMENT the
     * param extra holds the id text; for example, "42" opens document 42. RQ_VIP has no case here.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case RQ_OPEN_DOCUMENT:
                String documentId = data.getStringExtra("param");
                this.openDoc(Integer.parseInt(documentId));
                break;
            case RQ_UNLOCK_DOCUMENT:
                disableLock();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so a view made again registers again
        // after a matching unregister, and no event arrives while the view is gone.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unregisters before super, so no event is delivered while the views are torn down.
     */
    @Override public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Releases the ad view held since onADLoaded, if an ad was ever loaded.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        if (expressAdView != null) {
            expressAdView.destroy();
            expressAdView = null;
        }
    }

    /**
     * New documents go to the top: inserted at index 0, then the adapter is told about position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onDocCreated(DocCreatedEvent event) {
        docs.add(0, event.getDoc());
        updateTitle();
        adapter.notifyItemInserted(0);
    }

    /**
     * The adapter applies the event's removed and updated lists itself; the title is then
     * recomputed from docs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onDocRemoved(DocRemovedEvent event) {
        adapter.updateDocuments(event.getRemoved(), event.getUpdated());
        updateTitle();
    }

    /**
     * Replaces the first document with the same id and redraws that row. With no match only the
     * title is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onDocUpdated(DocUpdatedEvent event) {
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).getId() == event.getDoc().getId()) {
                docs.set(i, event.getDoc());
                adapter.notifyItemChanged(i);
                break;
            }
        }
        updateTitle();
    }

    /**
     * Rebuilds the menu so the VIP item follows the current payment and session state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onLoginInfoUpdated(PageEvent event) {
        refreshMenu();
    }

    /**
     * Order matters here. refreshMenu runs before the adapter exists and so inflates the
     * normal-mode menu. initStatusBar needs getView(). loadDocs comes last because its callback
     * notifies the adapter created below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshMenu();
        initStatusBar();
        loadAd();
        updatePermissionStatus();
        permissionStatus.setOnClickListener(v -> requestPermissions(null, null));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            // Each branch checks its own item id, and the handler returns false in every case.
            @Override public boolean onMenuItemClick(MenuItem item) {
                /* ------------------- normal mode ------------------- */
                if(item.getItemId() == R.id.menu_pdf_list){
                    ARouter.getInstance().build("/scanbox/pdfList").navigation();
                }
                if (item.getItemId() == R.id.item_vip) {
                    ARouter
                            .getInstance()
                            .build("/common/vip")
                            .withBoolean("isDevicePay", AccountManager
                                    .getInstance()
                                    .isTrialMode())
                            .navigation(getActivity(), RQ_VIP);
                }
                if (item.getItemId() == R.id.menu_open_select_mode) {
                    adapter.setSelectMode(true);
                    refreshMenu();
                }
                if (item.getItemId() == R.id.menu_add) {
                    ARouter
                            .getInstance()
                            .build("/scanbox/takeDocPhoto")
                            .withInt("docId", -1)
                            .navigation();
                }
                // Once DocumentManager reports the delete, the local list is cleared and the whole
                // adapter and title are refreshed.
                if (item.getItemId() == R.id.menu_delete_all) {
                    DocumentManager
                            .getInstance()
                            .deleteAllDocuments()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.rxjava3.functions.Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    if (!isAdded() || getActivity().isFinishing()) return;
                                    docs.clear();
                                    adapter.notifyDataSetChanged();
                                    updateTitle();
                                }
                            });
                }
                if (item.getItemId() == R.id.menu_quit) {
                    getActivity().finish();
                }
                /* ------------------- select mode ------------------- */
                if (item.getItemId() == R.id.menu_close_select_mode) {
                    adapter.setSelectMode(false);
                    refreshMenu();
                }
                if (item.getItemId() == R.id.menu_select_all) {
                    adapter.selectAll();
                }
                if (item.getItemId() == R.id.menu_select_none) {
                    adapter.clearSelection();
                }
                // Deletes the selection through reorderDocuments. Each document in pair.first is
                // looked up in docs, removed, and its index notified, one at a time, so each index
                // already reflects the earlier removals.
                if (item.getItemId() == R.id.menu_delete_selected) {
                    List<Doc> selectedDocuments = adapter.getSelectedDocuments();
                    if (selectedDocuments.size() == 0) {
                        Toasty.error(getActivity(), "没有选择任何文档", Toast.LENGTH_SHORT, true).show();
                        return false;
                    }
                    DocumentManager
                            .getInstance()
                            .reorderDocuments(selectedDocuments)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.rxjava3.functions.Consumer<Pair<List<Doc>, List<Doc>>>() {
                                @Override
                                public void accept(Pair<List<Doc>, List<Doc>> pair) {
                                    if (!isAdded() || getActivity().isFinishing()) return;
                                    for (Doc document : pair.first) {
                                        int index= docs.indexOf(document);
                                        System.out.println("xxx index "+index);
                                        docs.remove(document);
                                        adapter.notifyItemRemoved(index);
                                    }
                                    updateTitle();
                                }
                            });
                }
                /* ------------------- lock ------------------- */
                if (item.getItemId() == R.id.menu_open_lock) {
                    enableLock();
                }
                if (item.getItemId() == R.id.menu_close_lock) {
                    unlockDocs();
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new DocListAdapter(docs);
        // An unlocked document opens at once. A locked one opens after an alert when the app lock
        // is off; otherwise it opens only after the lock screen returns RESULT_OK for
        // RQ_OPEN_DOCUMENT.
        adapter.setClickListener(new DocListAdapter.DocClickListener() {
            @Override
            public void onDocClick(Doc document) {
                if (document.getLocked() != 1) {
                    openDoc(document.getId());
                    return;
                }
                if (!LockSettings.getInstance().isLockEnabled()) {
                    DialogUtils.showAlertWithLabel(getActivity(), "请注意：您的应用密码保护设置没有打开", () -> openDoc(document.getId()), "我知道了");
                } else {
                    openLockScreen(RQ_OPEN_DOCUMENT, "" + document.getId());
                }
            }

        });
        recyclerView.setAdapter(adapter);
        setupDragSorting();
        TextView tvEmptyAction = getView().findViewById(R.id.tv_empty_action);
        // Characters 4 to 6 of the text get the clickable colour; the text is centred.
        SpanUtils.setup(getActivity(), tvEmptyAction, "现在开始扫描导入", true, ContextCompat.getColor(getActivity(), R.color.colorPrimary), 4, 6, Gravity.CENTER, v -> {
            ARouter.getInstance().build("/scanbox/takeDocPhoto").withInt("docId", -1).navigation();
        });
        loadDocs();
    }

    /**
     * Leaves select mode when the page stops being visible to the user. The adapter is null until
     * onViewCreated, hence the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && adapter != null) {
            adapter.setSelectMode(false);
            refreshMenu();
        }
    }

    /**
     * Looks up the status bar placeholder in getView(), so it must be called only after the view
     * exists.
     */
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarView(R.id.view_statusBar, getView());
        immersionBar.navigationBarColor(R.color.colorMainBottom);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
    }

    /**
     * Replaces the whole list with the stored documents once they arrive on the main thread, then
     * refreshes adapter and title. It is skipped if the fragment is detached by then.
     */
    protected void loadDocs() {
        DocumentManager
                .getInstance()
                .getAllDocuments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<List<Doc>>() {
                    @Override
                    public void accept(List<Doc> docList) {
                        if (!isAdded() || getActivity().isFinishing()) return;
                        docs.clear();
                        docs.addAll(docList);
                        adapter.notifyDataSetChanged();
                        updateTitle();
                    }
                });
    }


    /**
     * Request code for opening a locked document after its lock screen.
     */
    private static final int RQ_OPEN_DOCUMENT = 1111;
    /**
     * Request code passed when opening the VIP screen from the menu.
     */
    private static final int RQ_VIP = 3333;


}
