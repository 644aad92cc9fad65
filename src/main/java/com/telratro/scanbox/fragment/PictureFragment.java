/*
 * Shows one Picture from the hosting PictureActivity in a zoomable PhotoView, with an index/total
 * label. After the activity is created, it takes the picture from the activity and then binds the
 * views. While its view exists, it listens for PictureUpdatedEvent and reloads the image when the
 * event carries the same picture id. Glide's disk and memory caches are bypassed each time, so a
 * file rewritten at the same path is read afresh.
 */
package com.telratro.scanbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.telratro.scanbox.activity.PictureActivity;
import com.telratro.scanbox.events.PictureUpdatedEvent;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.szxsx.aiscaner.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PictureFragment extends Fragment {
    PhotoView photoView;
    TextView indicatorView;
    Picture pictureRecord;

    private void setupPictureView() {
        photoView = this.getView().findViewById(R.id.pv_picture);
        Glide.with(photoView)
                .load(pictureRecord.getPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(photoView);

        indicatorView = getView().findViewById(R.id.tv_indicator);

        // The activity's index is treated as zero-based. The first of five pictures, index 0,
        // reads 1/5.
        int index = ((PictureActivity) getActivity()).getIndex() + 1;
        int total = ((PictureActivity) getActivity()).getTotal();
        indicatorView.setText(index + "/" + total);
    }

    private void loadPictureData() {
        ((PictureActivity) getActivity()).getDoc();
        // Must run before setupPictureView, which reads pictureRecord's path.
        this.pictureRecord = ((PictureActivity) getActivity()).getPicture();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadImageAgain(PictureUpdatedEvent event) {
        // Events for other pictures are ignored. The path is reread from pictureRecord, so this
        // relies on the updated file keeping the same path.
        if (event.getPicture().getId() != this.pictureRecord.getId())
            return;

        // Both caches are skipped again so Glide decodes the file from disk instead of reusing the
        // earlier bitmap.
        Glide.with(photoView)
                .load(pictureRecord.getPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(photoView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPictureData();
        setupPictureView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so reloads happen only while
        // photoView exists.
        EventBus.getDefault().register(this);
        // Inflated with no parent, so the layout root's layout_* attributes are not applied
        // against the container.
        return View.inflate(getActivity(), R.layout.fragment_picture, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
