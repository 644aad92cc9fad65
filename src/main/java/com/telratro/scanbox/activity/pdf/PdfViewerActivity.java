/*
 * Shows a stored PDF record with a page counter, lets the user rename it by tapping the toolbar
 * title, and offers sharing from the options menu. initLayout binds the views, styles the system
 * bars and wires the toolbar, then calls loadDocument. loadDocument fetches the record by the
 * pdfId intent extra and, on the main thread, fills the document field, the title and the PDF
 * view. The rename dialog and the share action both read that document field, so they act on
 * whatever record the load has delivered.
 */
package com.telratro.scanbox.activity.pdf;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.telratro.scanbox.account.AccountManager;
import com.telratro.scanbox.account.DocumentRepository;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.activity.BaseProgressActivity;
import com.telratro.scanbox.layer.data.db.entity.Pdf;
import com.szxsx.aiscaner.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.MaterialDialogs;
import app.ui.dialog.ImageSaver;

import java.io.File;
import java.lang.reflect.Field;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Registered under this path so it can be opened through ARouter; callers pass the record id as an
 * int pdfId extra.
 */
@Route(path = "/scanbox/pdfViewer", extras = 3)
public class PdfViewerActivity extends BaseProgressActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_page_no)
    TextView tvPageNo;

    /**
     * Set only when the repository emits in loadDocument, so it stays null until then; renames
     * change it in place before saving it.
     */
    private Pdf document;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_viewer);
        // Binding comes after setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);

        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The toolbar exposes no accessor for its title view, so reach it via reflection to make the title clickable
        try {
            // The field is looked up on the runtime class of the toolbar. If it is absent or
            // inaccessible, the exception is logged, the title simply stays non-clickable and
            // setup continues.
            Field field = toolbar.getClass().getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            TextView tvTitle = (TextView) field.get(toolbar);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRenameDialog();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Loading runs last, after the toolbar is configured, because its callback writes the
        // toolbar title.
        loadDocument();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf_edit, menu);

        // Menu items come from menu_pdf_edit, and item_share is the one handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_share: {
                // When canUseApp is true, the file at getPathAlt is shared. Otherwise the user is
                // routed to /common/vip, with isDevicePay carrying the isTrialMode result.
                if (ServerApi.getInstance().canUseApp()) {
                    ImageSaver.shareFile(this, document.getPathAlt());
                } else {
                    ARouter.getInstance().build("/common/vip")
                            .withBoolean("isDevicePay", AccountManager.getInstance().isTrialMode())
                            .navigation();
                }
                break;
            }
        }

        // Every selection, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    protected void loadDocument() {
        // -1 is the fallback when no pdfId extra was supplied, and it is passed to getRecord
        // unchanged.
        int pdfId = getIntent().getIntExtra("pdfId", -1);
        // observeOn moves the callback to the main thread because it touches views.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        DocumentRepository.getInstance().getRecord(pdfId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Pdf>() {
                    @Override
                    public void accept(Pdf pdf) {
                        document = pdf;
                        // The <u> wrapper renders the title underlined, marking it as the tappable
                        // rename target.
                        toolbar.setTitle(Html.fromHtml("<u>" + pdf.getTitleAlt() + "</u>"));
                        // The PDF opens at its first page, with annotation rendering on and a
                        // spacing of 10 between pages.
                        pdfView.fromFile(new File(pdf.getPathAlt()))
                                .defaultPage(0)
                                .onPageChange(new OnPageChangeListener() {
                                    @Override
                                    public void onPageChanged(int page, int pageCount) {
                                        tvPageNo.setVisibility(View.VISIBLE);
                                        // Pages arrive zero-based, so page 0 of 5 shows as 1/5.
                                        // The counter is made visible on the first page callback.
                                        tvPageNo.setText(String.format("%d/%d", page + 1, pageCount));
                                    }
                                })
                                .enableAnnotationRendering(true)
                                .spacing(10)
                                .load();
                    }
                });
    }

    private void showRenameDialog() {
        // The input is prefilled with the current toolbar title as plain text; toString drops the
        // underline span.
        MaterialDialogs.INSTANCE.showInputDialog(this, "重命名", toolbar.getTitle().toString(), "确定",
                "取消", new MaterialDialogs.TextInputListener() {
                    @Override
                    public void onInputConfirmed(MaterialDialog dialog, String text) {
                        // The title view and the record are updated together. saveRecord is
                        // subscribed without handlers, so its result is not observed here.
                        toolbar.setTitle(Html.fromHtml("<u>" + text + "</u>"));
                        document.setTitle(text);

                        DocumentRepository.getInstance().saveRecord(document).subscribe();
                    }

                    @Override
                    public void onInputCancelled(MaterialDialog dialog) {

                    }
                });
    }
}
