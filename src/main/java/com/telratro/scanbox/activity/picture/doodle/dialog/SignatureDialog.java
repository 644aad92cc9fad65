/*
 * A bottom sheet that lets the user pick one saved signature or seal image and an ink colour.
 * SignRepository's list is delivered on the main thread into SignatureAdapter, a three-column
 * grid. If the list is empty, an empty-state panel appears instead, and its buttons route to
 * "/scanbox/signature". The OK button reads adapter.selectedPosition, decodes that entry's image
 * file on a background thread, and passes signature, bitmap and selectedColor to OnSignedListener
 * on the UI thread. The loading subscription is kept so onDestroyView can dispose it.
 */
package com.telratro.scanbox.activity.picture.doodle.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telratro.scanbox.account.SealType;
import com.telratro.scanbox.account.SignRepository;
import com.telratro.scanbox.activity.picture.doodle.adapter.ColorPickerAdapter;
import com.telratro.scanbox.layer.data.db.entity.Signature;
import com.szxsx.aiscaner.R;

import lib.toolkit.core.util.SpanUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignatureDialog extends BottomSheetDialogFragment {
    /**
     * Built in setupViews before loadSignatures runs, so onNext always has an adapter to fill.
     */
    SignatureAdapter adapter;
    /**
     * Colour chosen in the top row and passed to onSigned. The grid's thumbnail tint comes from
     * the seal type, not from this value.
     */
    int selectedColor;
    /**
     * Set in onSubscribe and disposed in onDestroyView.
     */
    Disposable loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_signature_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onDestroyView() {
        // A list still loading would otherwise arrive after the view is gone.
        loading.dispose();
        super.onDestroyView();
    }

    /**
     * Each emitted list replaces the grid contents and switches between the empty panel and the
     * content panel. A list of size 0 shows cl_empty and hides ll_content as INVISIBLE, so the
     * hidden panel keeps its space in the layout.
     */
    private void loadSignatures() {
        SignRepository.getInstance().loadSigns()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Signature>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading = d;
                    }

                    @Override
                    public void onNext(List<Signature> data) {
                        if (data.size() == 0) {
                            getView().findViewById(R.id.cl_empty).setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.ll_content).setVisibility(View.INVISIBLE);
                        } else {
                            getView().findViewById(R.id.cl_empty).setVisibility(View.INVISIBLE);
                            getView().findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                        }
                        // setItems copies the elements into the adapter's own list, so later
                        // changes to data do not reach the grid.
                        adapter.setItems(data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The order matters: the colour row, the grid adapter and the buttons are wired before
     * loadSignatures starts, because its results go straight into adapter.
     */
    private void setupViews() {
        // 颜色选择
        RecyclerView recyclerView = getView().findViewById(R.id.rvColors);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getActivity());
        recyclerView.setAdapter(colorAdapter);
        colorAdapter.setColorSelectListener(new ColorPickerAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(int colorCode) {
                selectedColor = colorCode;
            }
        });
        // Selecting index 0 here does not call the listener set just above, so selectedColor gets
        // its starting value, the first colour, on the next line.
        colorAdapter.setSelectedIndex(0);
        selectedColor = ColorPickerAdapter.defaultColors(getActivity()).get(0);

        // 图片列表
        RecyclerView signatureList = getView().findViewById(R.id.rv_signatures);
        // Thumbnails are laid out three per row.
        signatureList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new SignatureAdapter();
        signatureList.setAdapter(adapter);

        // 底部按钮
        getView().findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (signedListener != null) {
                final int index = adapter.selectedPosition;
                if (index >= 0) {
                    Signature signature = adapter.items.get(index);
                    final Activity activity = getActivity();
                    // File decoding runs off the main thread, and the result is posted back
                    // through the activity captured before the thread started.
                    new Thread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeFile(signature.getPath());
                        // This runs after dismiss() below has already happened, so the activity
                        // taken before the thread started is used; getActivity() can be null here.
                        activity.runOnUiThread(() -> {
                            signedListener.onSigned(signature, bitmap, selectedColor);
                        });
                    }).start();
                }
            }
            dismiss();
        });
        // Cancel closes the sheet without calling the listener.
        getView().findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        // 空页面
        getView().findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        // The empty-state sign button opens the signature route and closes the sheet.
        getView().findViewById(R.id.btn_sign).setOnClickListener(v -> {
            ARouter.getInstance().build("/scanbox/signature").navigation();
            dismiss();
        });
        TextView messageView = getView().findViewById(R.id.tv_message2);
        // The span's click callback does the same as btn_sign: it opens "/scanbox/signature" and
        // dismisses.
        SpanUtils.setup(getContext(), messageView, "现在开始扫描导入", true,
                ContextCompat.getColor(getContext(), R.color.colorPrimary), 4, 6, 18,
                (v) -> {
                    ARouter.getInstance().build("/scanbox/signature").navigation();
                    dismiss();
                });

        loadSignatures();
    }

    private OnSignedListener signedListener;

    public void setOnSignedListener(OnSignedListener listener) {
        this.signedListener = listener;
    }

    /**
     * Holds its own copy of the signatures and the selected position. Each bind shows iv_selected
     * only on the row whose position matches, and a tap redraws every row through
     * notifyDataSetChanged.
     */
    public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.SignatureViewHolder> {
        List<Signature> items = new ArrayList<>();
        /**
         * Starts at 0, so the first signature is preselected. setItems does not reset it.
         */
        int selectedPosition = 0;

        @Override
        public SignatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_signature, parent, false);
            return new SignatureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SignatureViewHolder holder, int position) {
            Signature signature = items.get(position);
            // Both Glide caches are skipped, so each bind reads the image file again and picks up
            // any change to a file at the same path.
            Glide.with(holder.signatureImage).load(signature.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(new ThumbnailTarget(this, holder, position, signature));
            holder.selectedImage.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<Signature> list) {
            this.items.clear();
            this.items.addAll(list);
            this.notifyDataSetChanged();
        }

        class SignatureViewHolder extends RecyclerView.ViewHolder {
            ImageView signatureImage;
            ImageView selectedImage;

            SignatureViewHolder(View parent) {
                super(parent);
                this.signatureImage = parent.findViewById(R.id.iv_signature);
                this.selectedImage = parent.findViewById(R.id.iv_selected);
            }
        }

        /**
         * Captures the adapter, holder, position and item at bind time for use when the image
         * arrives.
         */
        class ThumbnailTarget extends SimpleTarget<Drawable> {
            final SignatureAdapter adapter;
            final SignatureViewHolder viewHolder;
            final int position;
            final Signature item;

            ThumbnailTarget(SignatureAdapter adapter, SignatureViewHolder viewHolder, int position, Signature item) {
                super();
                this.adapter = adapter;
                this.viewHolder = viewHolder;
                this.position = position;
                this.item = item;
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                viewHolder.signatureImage.setImageDrawable(resource);
                // A row's click handler is attached only here, after its thumbnail has loaded, and
                // it selects the position captured at bind time.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                    }
                });

                // Tint the image according to its seal type
                SealType type = SealType.fromCode(item.getType());
                // For example, a seal_red entry gets a red filter and a signature entry a black
                // one; a type with no case here gets no new filter.
                switch (type) {
                    case signature:
                        viewHolder.signatureImage.setColorFilter(Color.BLACK);
                        break;
                    case seal_blue:
                        viewHolder.signatureImage.setColorFilter(Color.BLUE);
                        break;
                    case seal_red:
                        viewHolder.signatureImage.setColorFilter(Color.RED);
                        break;
                }
            }
        }
    }

    /**
     * Receives the chosen entry, its decoded bitmap and the colour picked in the top row.
     */
    public interface OnSignedListener {
        void onSigned(Signature signature, Bitmap bitmap, int selectedColor);
    }
}
