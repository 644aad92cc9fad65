// Stand-in for Doodle's ImageSelectorView (cn.hzw.doodle.imagepicker): a small replacement, a grid of the device's images from MediaStore with 取消 and 确定.
package cn.hzw.doodle.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A tap picks or unpicks an image; with single choice a tap on another image replaces the pick.
 */
public class ImageSelectorView extends FrameLayout {

    public interface ImageSelectorListener {
        void onCancel();

        void onEnter(List<String> pathList);
    }

    private final boolean multipleChoice;
    private final int maxCount;
    private final ImageSelectorListener listener;
    private final List<String> images = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private final GridView grid;
    private final BaseAdapter adapter;

    public ImageSelectorView(Context context, boolean isMultipleChoice, int maxCount,
                             List<String> pathList, ImageSelectorListener listener) {
        super(context);
        this.multipleChoice = isMultipleChoice;
        this.maxCount = Math.max(1, maxCount);
        this.listener = listener;
        if (pathList != null) {
            selected.addAll(pathList);
        }
        loadImages();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        grid = new GridView(context);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", v -> {
            if (listener != null) {
                listener.onCancel();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(button("确定", v -> {
            if (listener != null) {
                listener.onEnter(new ArrayList<>(selected));
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setColumnCount(int count) {
        grid.setNumColumns(count);
    }

    private TextView button(String text, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(onClick);
        return button;
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        }
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (!multipleChoice) {
                selected.clear();
            }
            if (selected.size() < maxCount) {
                selected.add(path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private final class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int cell = parent.getWidth() > 0 ? parent.getWidth() / Math.max(1, grid.getNumColumns()) : 200;
            image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = images.get(position);
            image.setAlpha(selected.contains(path) ? 0.5f : 1f);
            Glide.with(image).load(path).into(image);
            return image;
        }
    }
}
