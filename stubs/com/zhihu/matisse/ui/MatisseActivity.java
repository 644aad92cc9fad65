// Stand-in for Matisse's picker screen (com.zhihu.android:matisse): a grid of the device's images from MediaStore; tap to pick, "使用" returns the picks.
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final List<Item> items = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private SelectionSpec spec;
    private TextView applyButton;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, spec.spanCount));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        applyButton = new TextView(this);
        applyButton.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        applyButton.setPadding(padding, padding, padding, padding);
        applyButton.setOnClickListener(v -> apply());
        root.addView(applyButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateApplyButton();
    }

    /**
     * Runs synchronously on the main thread from onCreate and lists all images in one grid, unlike
     * the library, which loads albums and media with loaders and lets the user switch albums.
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String mimeType = cursor.getString(1);
                if (!offered(mimeType)) {
                    continue;
                }
                items.add(new Item(cursor.getLong(0), mimeType, cursor.getLong(2)));
                paths.add(cursor.getString(3));
            }
        }
    }

    private boolean offered(String mimeType) {
        if (spec.mimeTypeSet == null) {
            return true;
        }
        for (MimeType type : spec.mimeTypeSet) {
            if (type.toString().equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /** Picking a refused item shows the filter's cause; a full selection shows a toast. */
    private void toggle(int position) {
        Integer key = position;
        if (selected.remove(key)) {
            adapter.notifyDataSetChanged();
            updateApplyButton();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, items.get(position));
            if (cause != null) {
                IncapableCause.handleCause(this, cause);
                return;
            }
        }
        if (selected.size() >= spec.maxSelectable) {
            // A full selection gives a fixed toast here; the library builds its message from
            // string resources.
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(key);
        adapter.notifyDataSetChanged();
        updateApplyButton();
    }

    private void updateApplyButton() {
        applyButton.setEnabled(!selected.isEmpty());
        applyButton.setText(selected.isEmpty() ? "使用" : "使用(" + selected.size() + ")");
    }

    private void apply() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (int position : selected) {
            selectedPaths.add(paths.get(position));
        }
        Intent result = new Intent();
        // Only file paths go into the result here; the library's result also carries the picked
        // content URIs under another extra.
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
        setResult(RESULT_OK, result);
        finish();
    }

    private final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int cell = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(cell, cell));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            frame.addView(mark, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) frame.getChildAt(0);
            TextView mark = (TextView) frame.getChildAt(1);
            int cell = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                    new ColorDrawable(Color.DKGRAY), image, items.get(position).getContentUri());
            int order = selected.indexOf(position);
            mark.setText(order < 0 ? "" : spec.countable ? String.valueOf(order + 1) : "✓");
            mark.setBackgroundColor(order < 0 ? Color.TRANSPARENT : Color.parseColor("#1E8AE8"));
            // A tap always toggles selection, because spec.showPreview is never read; the library
            // opens a preview screen on a tap when preview is on.
            frame.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
