/*
 * Lets the user preview and tune a PDF built from a list of image paths before saving it.
 * Template, page size and watermark choices go into the static settings of PdfExporter. Each
 * change calls refreshPdf, which rewrites the one file from FileUtils.getPdfFile on a background
 * thread and then reloads it into the PDFView. restoreSettings loads the starting state from
 * PrefStore and the launching Intent, and it must run after initLayout has found every view and
 * built the template adapter. A picker screen can replace the image list through onActivityResult,
 * and the save button passes the current choices to DocumentRepository.
 */
package com.telratro.scanbox.activity.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.telratro.scanbox.activity.BaseProgressActivity;
import com.telratro.scanbox.adapter.TemplateAdapter;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.account.DocumentRepository;
import com.telratro.scanbox.account.FileUtils;
import com.telratro.scanbox.events.PageEvent;
import com.telratro.scanbox.dialog.WatermarkDialog;
import com.telratro.scanbox.filter.PdfExporter;
import com.telratro.scanbox.layer.data.db.entity.Pdf;
import com.telratro.scanbox.model.ScanTemplate;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;
import es.dmoral.toasty.Toasty;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@Route(path = "/scanbox/pdfEdit", extras = 3)
public class PdfEditActivity extends BaseProgressActivity {

    private Toolbar toolbar;
    private PDFView pdfView;
    private TextView pageNoView;
    private TextView pickView;
    private TextView watermarkView;
    private AppCompatCheckBox templateCheckBox;
    private RecyclerView templateRecycler;
    private TextView pageSizeView;
    private TemplateAdapter templateAdapter;
    private LinearLayoutManager layoutManager;
    private ImageButton saveButton;

    /**
     * The template in use. It starts from the Intent and changes on each template tap, and both
     * rendering and saving read it.
     */
    private ScanTemplate pdfTemplate;
    /**
     * The Intent's list replaces this list in restoreSettings. Later picker results then clear and
     * refill that same list object rather than swapping in a new one.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Indexed in step with the pageType string array, both here and in the page-size dialog. For
     * example, the second row maps to PageSize.A4.
     */
    private final Rectangle[] pageTypes = {PageSize.A3, PageSize.A4, PageSize.A5, PageSize.B4, PageSize.B5};

    /**
     * Holds only the latest render, so refreshPdf and onDestroy can cancel it.
     */
    private Disposable renderDisposable;

    // Regenerates the PDF in the background, then reloads the preview on the main thread.
    private void refreshPdf() {
        showProgress();
        // Each call disposes the earlier render before it starts the next, so onDestroy's cancel of
        // the most recent one leaves none behind; renders run one at a time on one thread, as they
        // all write the same file.
        if (renderDisposable != null) renderDisposable.dispose();
        // The value passed in is only a trigger. The real work sits in map, so subscribeOn moves
        // the PDF writing off the main thread, and observeOn brings the result back for the view
        // updates.
        renderDisposable = Observable.just(Boolean.TRUE)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        PdfExporter.writePdfByType(pdfTemplate, imagePaths, FileUtils.getPdfFile().getPath());
                        return aBoolean;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The label is read again from PrefStore after the render, so it matches
                        // the flag that the watermark click saved before starting this render.
                        boolean waterMark = PrefStore.getBoolean("pdf_waterMark_enable", false);
                        watermarkView.setText(waterMark ? "移除水印" : "添加水印");
                        loadPdfView();
                        dismissProgress();
                    }
                }, e -> {
                    // On failure the spinner is still dismissed, so the screen does not stay
                    // blocked, and the old preview stays on screen.
                    dismissProgress();
                    Toasty.error(PdfEditActivity.this, "生成PDF失败", Toast.LENGTH_SHORT, true).show();
                });

    }

    /**
     * Reads back the file that refreshPdf just wrote. defaultPage(0) returns the preview to the
     * first page after each render, and pages are spaced 10 apart.
     */
    private void loadPdfView() {
        pdfView.fromFile(FileUtils.getPdfFile())
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        pageNoView.setVisibility(View.VISIBLE);
                        // The library gives a zero-based page, so the first page of three reads
                        // "1/3".
                        pageNoView.setText(String.format("%d/%d", page + 1, pageCount));
                    }
                })
                .onTap(new OnTapListener() {
                    @Override
                    public boolean onTap(MotionEvent e) {
                        // Tapping the preview collapses the template strip by unchecking the box,
                        // which fires its listener.
                        templateCheckBox.setChecked(false);
                        return false;
                    }
                })
                .enableAnnotationRendering(true)
                .spacing(10)
                .load();
    }

    /**
     * Applies the saved page size and watermark settings to PdfExporter, takes the template and
     * image list from the Intent, and starts the first render. It depends on views and the adapter
     * that initLayout sets up first.
     */
    protected void restoreSettings() {
        String storedType = PrefStore.getString("pdf_pageType", "A4");
        String[] typeNames = getResources().getStringArray(R.array.pageType);
        for (int i = 0; i < typeNames.length; i++) {
            if (typeNames[i].equals(storedType)) {
                // The pageType string array and pageTypes are matched by index, so the array's
                // order must follow PageSize.A3..B5 and it may hold at most five entries. If the stored
                // name matches no entry, the exporter's page size is left unchanged.
                PdfExporter.setPageSize(pageTypes[i]);
                break;
            }
        }
        // Sets the label and the exporter's enabled flag from the same saved value, so they cannot
        // disagree at start.
        boolean waterMark = PrefStore.getBoolean("pdf_waterMark_enable", false);
        if (waterMark) {
            watermarkView.setText("移除水印");
            PdfExporter.setWatermarkEnabled(true);
        } else {
            watermarkView.setText("添加水印");
            PdfExporter.setWatermarkEnabled(false);
        }
        // The watermark style is always pushed, even when the watermark is off. Defaults apply
        // when nothing is saved: black, size 20, alpha 127.
        PdfExporter.setWatermark(PrefStore.getString("pdf_waterMark_text", null),
                new BaseColor(PrefStore.getInt("pdf_waterMark_fontColor", Color.BLACK)),
                PrefStore.getInt("pdf_waterMark_fontSize", 20),
                PrefStore.getInt("pdf_waterMark_fontAlpha", 127));

        pdfTemplate = (ScanTemplate) getIntent().getSerializableExtra("pdfTemplate");
        // setChecked(true) fires the checkbox listener, which shows the template strip and scrolls
        // toward the selected template. That listener needs templateRecycler and layoutManager,
        // which initLayout assigns before calling this method.
        templateAdapter.selectTemplate(pdfTemplate);
        templateCheckBox.setChecked(true);

        imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        refreshPdf();
    }

    /**
     * Finds the views, wires their handlers and ends with restoreSettings. The order matters,
     * because restoreSettings and the checkbox listener it triggers use the watermark label, the
     * recycler, the layout manager and the adapter.
     */
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_edit);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorPrimary);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.white);
        statusBar.navigationBarDarkIcon(true);
        statusBar.init();
        // Registered here and unregistered in onDestroy. The @Subscribe method at the end of the
        // class gives EventBus a subscriber method to find for this class.
        EventBus.getDefault().register(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pdfView = findViewById(R.id.pdfView);
        pageNoView = findViewById(R.id.tv_page_no);
        pickView = findViewById(R.id.tv_pick);
        pickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 10001 must match the case in onActivityResult that reads the
                // returned paths.
                ARouter.getInstance()
                        .build("/scanbox/pdfRes")
                        .withStringArrayList("imagePaths", imagePaths)
                        .navigation(PdfEditActivity.this, 10001);
            }
        });
        watermarkView = findViewById(R.id.tv_watermark);
        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the watermark is on, a tap turns it off and re-renders at once. When it is
                // off, nothing changes until the dialog is confirmed, so cancelling the dialog
                // leaves the PDF as it was.
                templateCheckBox.setChecked(false);
                boolean waterMark = PrefStore.getBoolean("pdf_waterMark_enable", false);
                if (waterMark) {
                    PrefStore.putBoolean("pdf_waterMark_enable", false);
                    PdfExporter.setWatermarkEnabled(false);
                    refreshPdf();
                } else {
                    WatermarkDialog watermarkDialog = new WatermarkDialog(PdfEditActivity.this, new WatermarkDialog.WatermarkListener() {
                        @Override
                        public void onConfirm(String text, int fontColor, int fontSize, int fontAlpha) {
                            // On confirm the enabled flag is saved and the chosen style goes
                            // straight to the exporter before the re-render.
                            PrefStore.putBoolean("pdf_waterMark_enable", true);
                            PdfExporter.setWatermarkEnabled(true);
                            PdfExporter.setWatermark(text, new BaseColor(fontColor), fontSize, fontAlpha);
                            refreshPdf();
                        }
                    });
                    watermarkDialog.show();
                }
            }
        });

        //模板
        templateCheckBox = findViewById(R.id.cb_template);
        templateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the selection sits at or beyond a visible edge, the strip scrolls two items
                // past it so it is not flush with that edge. If selection 5 is before the first
                // visible item 6, it scrolls to 3. If selection 1 is at the left edge, it scrolls
                // to max(0, -1) = 0. If selection 8 is past the last visible item 7, it scrolls to
                // 10.
                if (isChecked) {
                    templateRecycler.setVisibility(View.VISIBLE);
                    if (templateAdapter.getSelectedPosition() <= layoutManager.findFirstVisibleItemPosition()) {
                        templateRecycler.smoothScrollToPosition(Math.max(0, templateAdapter.getSelectedPosition() - 2));
                    }
                    if (templateAdapter.getSelectedPosition() >= layoutManager.findLastVisibleItemPosition()) {
                        templateRecycler.smoothScrollToPosition(templateAdapter.getSelectedPosition() + 2);
                    }
                } else {
                    templateRecycler.setVisibility(View.GONE);
                }
            }
        });
        pageSizeView = findViewById(R.id.tv_page_size);
        pageSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row gets its type, its description and whether it matches the saved type
                // (default "A4"). The two string arrays are read by the same index, so
                // pageDescription needs at least as many entries as pageType.
                List<Map<String, Object>> data = new ArrayList<>();
                final String[] pageType = getResources().getStringArray(R.array.pageType);
                String[] pageDescription = getResources().getStringArray(R.array.pageDescription);
                for (int i = 0; i < pageType.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pageType", pageType[i]);
                    map.put("pageDescription", pageDescription[i]);
                    map.put("checked", pageType[i].equals(PrefStore.getString("pdf_pageType", "A4")));
                    data.add(map);
                }
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),
                        data,
                        R.layout.item_pdf_pagesize_dialog,
                        new String[]{"pageType", "pageDescription", "checked"},
                        new int[]{R.id.tv_page_type, R.id.tv_page_description, R.id.cb_checked}
                );
                AlertDialog.Builder builder = new AlertDialog.Builder(PdfEditActivity.this)
                        .setTitle("选择尺寸")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The choice is saved by name, for restoreSettings and saving, and
                                // applied by index to the exporter. Both use the same which, so
                                // the arrays must stay aligned.
                                PrefStore.putString("pdf_pageType", pageType[which]);
                                PdfExporter.setPageSize(pageTypes[which]);
                                dialog.dismiss();
                                refreshPdf();
                            }
                        });
                builder.show();
            }
        });
        saveButton = findViewById(R.id.ib_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save uses the saved page-type name, the current template's label and the
                // first image path. observeOn brings the result to the main thread, so the toast
                // and finish run there.
                templateCheckBox.setChecked(false);
                final String pageType = PrefStore.getString("pdf_pageType", "A4");
                DocumentRepository.getInstance()
                        .saveScanAsPdf(pdfTemplate.getLabel(), pageType, imagePaths.get(0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pdf>() {
                            @Override
                            public void accept(Pdf pdf) {
                                Toasty.success(PdfEditActivity.this, "保存成功！", Toast.LENGTH_SHORT, true).show();
                                // The screen closes only on success. On error it shows a toast and
                                // stays open.
                                finish();
                            }
                        }, e -> Toasty.error(PdfEditActivity.this, "保存失败", Toast.LENGTH_SHORT, true).show());


            }
        });
        templateRecycler = findViewById(R.id.rv_template);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        templateRecycler.setLayoutManager(layoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(templateRecycler);
        // Lists every ScanTemplate value. The LinearSnapHelper makes the horizontal strip settle
        // with an item centred.
        templateAdapter = new TemplateAdapter(this, ScanTemplate.values());
        templateRecycler.setAdapter(templateAdapter);
        templateAdapter.setClickListener(new TemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(int position) {
                // When the selected item is at or past a visible edge, the strip scrolls to it
                // before the template changes. Then the template at the tapped position becomes
                // current and the PDF is re-rendered.
                if (templateAdapter.getSelectedPosition() <= layoutManager.findFirstVisibleItemPosition()) {
                    templateRecycler.smoothScrollToPosition(templateAdapter.getSelectedPosition());
                }
                if (templateAdapter.getSelectedPosition() >= layoutManager.findLastVisibleItemPosition()) {
                    templateRecycler.smoothScrollToPosition(templateAdapter.getSelectedPosition());
                }
                pdfTemplate = templateAdapter.getTemplate(position);
                refreshPdf();
            }
        });
        restoreSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or fail leave the current image list and preview unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10001:
                ArrayList<String> paths = data.getStringArrayListExtra("imagePaths");
                // A null or empty result is ignored, so the preview never renders from an emptied
                // list.
                if (paths != null && !paths.isEmpty()) {
                    imagePaths.clear();
                    imagePaths.addAll(paths);
                    refreshPdf();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling the pending render stops its callbacks from touching views or dismissing
        // progress after this screen is gone.
        if (renderDisposable != null && !renderDisposable.isDisposed()) {
            renderDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInfoUpdated(PageEvent pageEvent) {
    }
}
