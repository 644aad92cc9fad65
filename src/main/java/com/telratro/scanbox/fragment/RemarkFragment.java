/*
 * Lists the remarks of the picture shown by PictureActivity and lets the user add and delete them.
 * onActivityCreated reads the document and picture id from the activity, builds the list and
 * adapter, binds the actions, then starts loading. The load's Disposable is kept so that
 * onDestroyView can cancel it. Adding goes through AddRemarkListener and deleting through
 * DeleteRemarkObserver, and both read document, pictureId and remarkAdapter from this fragment.
 */
package com.telratro.scanbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.adapter.RemarkAdapter;
import com.telratro.scanbox.activity.PictureActivity;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Remark;
import com.szxsx.aiscaner.R;

import app.ui.dialog.MaterialDialogs;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RemarkFragment extends Fragment {

    Doc document;
    int pictureId;

    RecyclerView remarkList;
    RemarkAdapter remarkAdapter;
    /**
     * Set in the load's onSubscribe; onDestroyView disposes it, so loadRemarks must have
     * subscribed before the view is destroyed.
     */
    Disposable loading;

    private void loadRemarks() {
        DocumentManager.getInstance().getRemarks(pictureId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Remark>>() {
            @Override
            public void onSubscribe(Disposable d) {
                loading = d;
            }

            @Override
            public void onNext(List<Remark> remarks) {
                // Puts an extra entry with id 0 at the head, carrying the document's creation
                // time, so the list always starts with a creation row. This requires that the
                // received list accepts add.
                Remark createdRemark = new Remark(0, document.getId(), pictureId, "创建", document.getCreateTime());
                remarks.add(0, createdRemark);

                remarkAdapter.setRemarks(remarks);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toasty.error(getContext(), "加载备注失败", Toast.LENGTH_SHORT, true).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initData() {
        document = ((PictureActivity) getActivity()).getDoc();
        // Casts the host to PictureActivity; only the picture's id is kept.
        pictureId = ((PictureActivity) getActivity()).getPicture().getId();
    }

    private void bindActions() {
        // Each delete click subscribes a new DeleteRemarkObserver holding that remark, so the
        // right row is removed when the result arrives.
        remarkAdapter.setListener(remark -> DocumentManager.getInstance().deleteRemark(remark).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteRemarkObserver(this, remark)));
        getView().findViewById(R.id.btn_add_remark).setOnClickListener(v -> {
            MaterialDialogs.INSTANCE.showCustomInputDialog(getActivity(), "新建备注", "保存", "取消", new AddRemarkListener(this));
        });
    }

    private void initViews() {
        remarkList = getView().findViewById(R.id.rv_remarks);
        remarkList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        remarkAdapter = new RemarkAdapter(getContext());

        remarkList.setAdapter(remarkAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs once the host activity exists, so the casts in initData work. Views, then actions,
        // then load, so the adapter exists before anything uses it.
        super.onActivityCreated(savedInstanceState);
        initData();
        initViews();
        bindActions();

        loadRemarks();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_picture_remark, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // A load still running would otherwise fill an adapter whose view is gone; the next view
        // loads again in onActivityCreated.
        loading.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
