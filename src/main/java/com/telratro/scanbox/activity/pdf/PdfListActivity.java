/*
 * Shows the stored PDF records as a list and lets the user open, lock, unlock or delete them, or
 * start a new one. Records flow from DocumentRepository into the pdfs list, which the adapter
 * renders, and EventBus events insert or replace rows in that same list. The adapter's select mode
 * decides which menu is inflated and what the back key and toolbar navigation do. Opening a locked
 * record or unlocking a selection may pass through a pattern or PIN lock screen, whose result
 * comes back in onActivityResult. The create flow also returns through onActivityResult.
 */
package com.telratro.scanbox.activity.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telratro.scanbox.activity.BaseProgressActivity;
import com.telratro.scanbox.adapter.PdfListAdapter;
import com.telratro.scanbox.account.DocumentRepository;
import com.telratro.scanbox.account.LockSettings;
import com.telratro.scanbox.events.PdfCreatedEvent;
import com.telratro.scanbox.events.PdfUpdatedEvent;
import com.telratro.scanbox.layer.data.db.entity.Pdf;
import com.telratro.scanbox.model.ScanTemplate;
import com.szxsx.aiscaner.R;

import app.ui.dialog.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@Route(path = "/scanbox/pdfList", extras = 3)
public class PdfListActivity extends BaseProgressActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_pdf)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private PdfListAdapter adapter;

    /**
     * Backing list given to the adapter when it is built; each change made here is followed by a
     * matching adapter notify call, so rows and data stay aligned.
     */
    private final List<Pdf> pdfs = new ArrayList<>();

    /**
     * Replaces the whole list with the repository's records. The result is delivered on the thread
     * from AndroidSchedulers.mainThread() because it touches views, and it is tied to the lifecycle.
     */
    protected void loadPdfs() {
        DocumentRepository.getInstance().getAllRecords()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Pdf>>() {
                    @Override
                    public void accept(List<Pdf> data) {
                        // Clearing first makes a reload replace the rows instead of appending
                        // duplicates.
                        pdfs.clear();
                        pdfs.addAll(data);

                        adapter.notifyDataSetChanged();
                        // The list view is hidden while there are no records.
                        recyclerView.setVisibility(pdfs.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_list);

        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        // This registration is paired with the unregister in onDestroy; the @Subscribe methods
        // below only receive events in between.
        EventBus.getDefault().register(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the navigation arrow leaves select mode instead of closing the
                // screen, the same as the back key in onBackPressed.
                if (adapter.isSelectMode()) {
                    adapter.setSelectMode(false);
                } else {
                    finish();
                }
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter gets the shared pdfs list before loadPdfs fills it.
        adapter = new PdfListAdapter(pdfs);
        adapter.setListener(new PdfListAdapter.OnPdfClickListener() {
            @Override
            public void onItemClick(Pdf pdf) {
                // Only a locked value of exactly 1 counts as locked; any other value opens the
                // viewer directly.
                if (pdf.getLockedAlt() != 1) {
                    openPdfViewer(pdf.getIdAlt());
                } else {
                    // A locked record is still opened when the app lock is off, but only after an
                    // alert telling the user that password protection is not turned on.
                    if (!LockSettings.getInstance().isLockEnabled()) {
                        DialogUtils.showAlertWithLabel(PdfListActivity.this,
                                "请注意：您的应用密码保护设置没有打开",
                                () -> {
                                    openPdfViewer(pdf.getIdAlt());
                                }, "我知道了");
                    } else {
                        // With the lock on, verification runs under request code 1111 and the
                        // record id travels as a string: id 42 becomes "42" here and is parsed
                        // back to 42 in onActivityResult.
                        navigateToLockVerify(1111, pdf.getIdAlt() + "");
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select mode is dropped before leaving, so the list is in normal mode when the
                // user comes back.
                adapter.setSelectMode(false);

                // Request code 10000 sends the new-PDF result into the first branch of
                // onActivityResult.
                ARouter.getInstance()
                        .build("/scanbox/pdfNew")
                        .navigation(PdfListActivity.this, 10000);
            }
        });
        // The first load runs after the adapter is attached, so its callback can notify it.
        loadPdfs();
    }

    private void openPdfViewer(int id) {
        ARouter.getInstance()
                .build("/scanbox/pdfViewer")
                .withInt("pdfId", id)
                .navigation();
    }

    private void lockSelected() {
        List<Pdf> selectedPdfs = adapter.getSelectedBeans();

         // Locking needs a non-empty selection and an enabled app lock; if either check fails, a
         // toast is shown and nothing changes.
         if (selectedPdfs.size() == 0) {
            Toasty.error(this, "没有选择任何PDF文件", Toast.LENGTH_SHORT, true).show();
             return;
        }

        if (!LockSettings.getInstance().isLockEnabled()) {
            Toasty.info(this, "请先开启应用锁", Toast.LENGTH_SHORT, true).show();
            return;
        }

        DocumentRepository.getInstance()
                .saveMatching(selectedPdfs, pdf -> {
                    pdf.setLocked(1);
                    return true;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Pdf>>() {
                    @Override
                    public void accept(List<Pdf> rows) {
                        // Every row is refreshed with the lock_status_changed payload, not only
                        // the selected rows, because their positions are not tracked here.
                        adapter.notifyItemRangeChanged(0, pdfs.size(), "lock_status_changed");
                    }
                });
    }

    private void unlockSelected() {
        // The selection is read at call time, so after the lock screen returns under 2222 the
        // current selection is unlocked; both callers check for an empty selection or verify
        // first.
        List<Pdf> selectedPdfs = adapter.getSelectedBeans();

        DocumentRepository.getInstance()
                .saveMatching(selectedPdfs, pdf -> {
                    pdf.setLocked(0);
                    return true;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Pdf>>() {
                    @Override
                    public void accept(List<Pdf> rows) {
                        adapter.notifyItemRangeChanged(0, pdfs.size(), "lock_status_changed");
                    }
                });
    }

    private void requestUnlockSelected() {
        List<Pdf> selectedPdfs = adapter.getSelectedBeans();

        if (selectedPdfs.size() == 0) {
            Toast.makeText(this, "没有选择任何PDF文件", Toast.LENGTH_SHORT).show();
            return;
        }

        // Verification is needed only while the app lock is enabled; otherwise the selection is
        // unlocked at once.
        if (LockSettings.getInstance().isLockEnabled()) {
            // No record id is passed, because the 2222 branch of onActivityResult only calls
            // unlockSelected.
            navigateToLockVerify(2222, "");
        } else {
            unlockSelected();
        }
    }

    private void navigateToLockVerify(int requestCode, String param) {
        // Both lock screens get action 2 and the caller's param; for a mode other than 1 or 2, no
        // screen starts and no result arrives.
        int lockMode = LockSettings.getInstance().getLockMode();
        // 1 opens the pattern lock screen, 2 the PIN lock screen
        switch (lockMode) {
            case 1:
                ARouter.getInstance()
                        .build("/scanbox/patternLock")
                        .withInt("action", 2)
                        .withString("param", param)
                        .navigation(this, requestCode);
                break;
            case 2:
                ARouter.getInstance()
                        .build("/scanbox/pinLock")
                        .withInt("action", 2)
                        .withString("param", param)
                        .navigation(this, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so data is read only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The template and image paths chosen in PdfNewActivity are passed unchanged to the edit
        // screen, again under request code 10000.
        if (requestCode == 10000) {
            ScanTemplate pdfTemplate = (ScanTemplate) data.getSerializableExtra("pdfTemplate");
            ArrayList<String> imagePaths = data.getStringArrayListExtra("imagePaths");

            ARouter.getInstance()
                    .build("/scanbox/pdfEdit")
                    .withSerializable("pdfTemplate", pdfTemplate)
                    .withStringArrayList("imagePaths", imagePaths)
                    .navigation(this, 10000);
        } else if (requestCode == 1111) {
            // The record id comes back in the result's "param" extra, the same key
            // navigateToLockVerify used to send it.
            String pdfId = data.getStringExtra("param");
            openPdfViewer(Integer.parseInt(pdfId));
        } else if (requestCode == 2222) {
            unlockSelected();
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Matching by simple class name reaches the menu implementation's non-public
            // setOptionalIconsVisible, so overflow items show their icons; if reflection fails,
            // the stack trace is printed and the menu opens without icons.
            if(menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")){
                try{
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf_list_normal_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time it is prepared, so it matches the adapter's
        // current select mode.
        menu.clear();

        int res = adapter.isSelectMode() ? R.menu.menu_pdf_list_select_mode
                : R.menu.menu_pdf_list_normal_mode;

        getMenuInflater().inflate(res, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each item id is checked in turn, and every path ends in the superclass call; menu_add
        // starts the same create flow as the floating button.
        if (item.getItemId() == R.id.menu_open_select_mode) {
            adapter.setSelectMode(true);
        }

        if (item.getItemId() == R.id.menu_add) {
            ARouter.getInstance()
                    .build("/scanbox/pdfNew")
                    .navigation(PdfListActivity.this, 10000);
        }

        // On success the local list is cleared outright, whatever rows the repository returns.
        if (item.getItemId() == R.id.menu_delete_all) {
            DocumentRepository.getInstance()
                    .deleteAll()
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Pdf>>() {
                        @Override
                        public void accept(List<Pdf> rows) {
                            pdfs.clear();
                            adapter.notifyDataSetChanged();

                            recyclerView.setVisibility(pdfs.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    });
        }

        if (item.getItemId() == R.id.menu_close_select_mode) {
            adapter.setSelectMode(false);
        }

        if (item.getItemId() == R.id.menu_select_all) {
            adapter.selectAll();
        }

        if (item.getItemId() == R.id.menu_select_none) {
            adapter.clearSelection();
        }

        if (item.getItemId() == R.id.menu_delete_selected) {
            List<Pdf> selectedPdfs = adapter.getSelectedBeans();

            if (selectedPdfs.size() == 0) {
                Toasty.error(this, "没有选择任何PDF文件", Toast.LENGTH_SHORT, true).show();
            } else {
                // Only the rows that the repository reports as deleted are removed from the
                // screen.
                DocumentRepository.getInstance()
                        .deleteRecords(selectedPdfs)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Pdf>>() {
                            @Override
                            public void accept(List<Pdf> rows) {
                                for (Pdf selected : rows) {
                                    // The index is read before removal and each removal is
                                    // notified at once, so positions stay consistent: for [A, B,
                                    // C] with A and C deleted, A goes at 0 leaving [B, C], then C
                                    // at 1. Lookup and removal both match by Pdf.equals.
                                    int index = pdfs.indexOf(selected);
                                    System.out.println("xxx index " + index);
                                    pdfs.remove(selected);

                                    adapter.notifyItemRemoved(index);
                                }
                                recyclerView.setVisibility(pdfs.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                        });
            }
        }

        if (item.getItemId() == R.id.menu_open_lock) {
            lockSelected();
        }

        if (item.getItemId() == R.id.menu_close_lock) {
            requestUnlockSelected();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only the next press closes the screen.
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPdfCreated(PdfCreatedEvent event) {
        // New records go to the top, and visibility is updated so an empty list becomes visible on
        // its first insert.
        pdfs.add(0, event.getPdf());
        recyclerView.setVisibility(pdfs.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyItemInserted(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPdfUpdated(PdfUpdatedEvent event) {
        for (int i = 0; i < pdfs.size(); i++) {
            // Rows are matched by id, and only the first match is replaced and refreshed; an event
            // for a record that is not in the list changes nothing.
            if (pdfs.get(i).getIdAlt() == event.getPdf().getIdAlt()) {
                pdfs.set(i, event.getPdf());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
