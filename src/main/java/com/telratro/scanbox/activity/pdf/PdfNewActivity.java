/*
 * Lets the user pick a scan template from a horizontal, snapping carousel and then choose images
 * for it. Only templates that have a banner image are listed, and tapping one shows its banner as
 * a sample. The new button opens the image picker under request code 10001. When the picker
 * returns successfully, the chosen image paths and the currently selected template become this
 * screen's result, and the screen closes.
 */
package com.telratro.scanbox.activity.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telratro.scanbox.activity.BaseProgressActivity;
import com.telratro.scanbox.adapter.TemplateAdapter;
import com.telratro.scanbox.model.ScanTemplate;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/scanbox/pdfNew", extras = 3)
public class PdfNewActivity extends BaseProgressActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_sample)
    ConstraintLayout layoutSample;
    @BindView(R.id.iv_sample)
    ImageView ivSample;
    @BindView(R.id.rv_template)
    RecyclerView rvTemplate;

    private TemplateAdapter templateAdapter;

    /**
     * The picker's result comes back to onActivityResult under 10001.
     */
    @OnClick(R.id.btn_new)
    void clickNew() {
        ARouter.getInstance()
                .build("/scanbox/pdfRes")
                .navigation(this, 10001);
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_new);

        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvTemplate = findViewById(R.id.rv_template);
        rvTemplate.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL,
                false));
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // The snap helper settles each fling on a single template card.
        linearSnapHelper.attachToRecyclerView(rvTemplate);

        //过滤没banner项
        List<ScanTemplate> filterTemplates = new ArrayList<>();
        ScanTemplate[] allTemplates = ScanTemplate.values();
        for (ScanTemplate t : allTemplates) {
            // A banner resource of -1 means the template has none, so it is left out of the
            // carousel.
            if (t.getBannerRes() != -1) {
                filterTemplates.add(t);
            }
        }

        templateAdapter = new TemplateAdapter(this, filterTemplates.toArray(new ScanTemplate[0]));
        rvTemplate.setAdapter(templateAdapter);
        templateAdapter.setClickListener(new TemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(int position) {
                ScanTemplate t = templateAdapter.getTemplate(position);
                int bannerRes = t.getBannerRes();
                // INVISIBLE, unlike GONE, keeps the sample area's space in the layout.
                if (bannerRes != -1) {
                    layoutSample.setVisibility(View.VISIBLE);
                    ivSample.setImageResource(bannerRes);
                } else {
                    layoutSample.setVisibility(View.INVISIBLE);
                }
            }
        });

        // ID_CARD is selected after the listener is attached, so it is the template returned if
        // the user never taps another.
        templateAdapter.selectTemplate(ScanTemplate.ID_CARD);
        initData();
    }

    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // Results for any other request code are ignored.
        if (requestCode == 10001) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("imagePaths");

            Intent intent = new Intent();
            // The template is read from the adapter's selection when the picker returns; the keys
            // pdfTemplate and imagePaths are the ones PdfListActivity reads.
            intent.putExtra("pdfTemplate", templateAdapter.getTemplate(templateAdapter.getSelectedPosition()));
            intent.putStringArrayListExtra("imagePaths", imagePaths);
            setResult(RESULT_OK, intent);

            finish();
        }
    }
}
