/*
 * Collects image paths for a new PDF, either by picking pictures from existing documents or by
 * taking a new photo. Pictures appear in a three-column grid with one collapsible section per
 * document, and every section gets the same selectedPaths list, which item clicks toggle. That
 * list is filled first from the incoming imagePaths extra and is sent back under the same key. It
 * is returned when the confirm item is tapped, or right after a photo is taken. PageLoadTask is
 * given this activity as its listener, and onGroupsLoaded turns the loaded groups into sections.
 */
package com.telratro.scanbox.activity.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telratro.scanbox.activity.BaseProgressActivity;
import com.telratro.scanbox.activity.pdf.section.DocumentSectionAdapter;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.listener.DocGroupListener;
import com.telratro.scanbox.task.LoadTask;
import com.telratro.scanbox.task.load.PageLoadTask;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/scanbox/pdfRes", extras = 3)
public class PdfResActivity extends BaseProgressActivity implements DocGroupListener, DocumentSectionAdapter.DocumentSectionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_pdf_res)
    RecyclerView rvPdfRes;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private SectionedRecyclerViewAdapter adapter;

    /**
     * Passed to every section adapter; item clicks toggle paths here, and both the confirm item
     * and the returned results read it.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    LoadTask loadTask;

    protected void initData() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("imagePaths");
        // A missing or empty extra leaves the selection empty.
        if (paths != null && !paths.isEmpty()) {
            selectedPaths.addAll(paths);
        }

        loadTask = new PageLoadTask(this);
        loadTask.load();
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_res);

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

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file for the new photo is created here and its path is sent to the camera
                // screen; the result's "path" extra is what onActivityResult adds.
                ARouter.getInstance()
                        .build("/scanbox/takePhoto")
                        .withString("path", DocumentManager.getInstance().newImageFile().getAbsolutePath())
                        .navigation(PdfResActivity.this, 10003);
            }
        });

        adapter = new SectionedRecyclerViewAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseContext(), 3);
        // For example, a header row takes all three spans and each picture after it takes one, so
        // pictures sit three to a row; type 0 is the library's header view type.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // type 0 spans the whole row
                if (adapter.getSectionItemViewType(position) == 0) {
                    return 3;
                }
                return 1;
            }
        });

        rvPdfRes.setLayoutManager(gridLayoutManager);
        rvPdfRes.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so the sections added when the groups
        // arrive get rendered.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 10003) {
            String newImagePath = data.getStringExtra("path");
            // The new photo is added to whatever was already selected, and the screen returns at
            // once without waiting for the confirm item.
            selectedPaths.add(newImagePath);

            Intent intent = new Intent();
            intent.putStringArrayListExtra("imagePaths", selectedPaths);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf_res, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The confirm item shows only while at least one path is selected; onItemClicked calls
        // invalidateOptionsMenu, so this check runs again after every toggle.
        menu.findItem(R.id.item_confirm)
                .setVisible(selectedPaths.size() != 0);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.item_confirm) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imagePaths", selectedPaths);
            setResult(RESULT_OK, intent);

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGroupsLoaded(List<Pair<Doc, List<Picture>>> list) {
        for (Pair<Doc, List<Picture>> group : list) {
            // Each section gets the document's title, its pictures, the shared selection and this
            // activity as its listener.
            DocumentSectionAdapter section = new DocumentSectionAdapter(group.first.getTitle(),
                    group.second,
                    selectedPaths,
                    this);

            adapter.addSection(section);
        }

        adapter.notifyDataSetChanged();
        // The grid is hidden when no document added any rows.
        rvPdfRes.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHeaderClicked(@NonNull DocumentSectionAdapter section) {
        SectionAdapter items = adapter.getAdapterForSection(section);

        // The expanded state and item count are read before toggling so that the right change is
        // announced: collapsing an expanded section with 5 pictures removes its positions 0 to 4,
        // while expanding inserts all of its items.
        boolean isExpanded = section.isExpanded();
        int totalCount = section.getContentItemsTotal();

        section.setExpanded(!isExpanded);
        items.notifyHeaderChanged();

        if (isExpanded) {
            items.notifyItemRangeRemoved(0, totalCount);
        } else {
            items.notifyAllItemsInserted();
        }
    }

    @Override
    public void onItemClicked(@NonNull DocumentSectionAdapter section, String path) {
        // Tapping a selected path removes it, and tapping any other path adds it; paths are
        // compared as strings.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            selectedPaths.add(path);
        }

        invalidateOptionsMenu();
    }
}
