package com.telratro.scanbox.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import g.j.a.v.a;
import g.j.a.v.b;

/**
 * DialogFragment that forwards each lifecycle callback to helper b, after calling super.
 */
public abstract class BaseLifecycleDialogFragment extends DialogFragment implements a {

    /**
     * Created with this fragment so the helper can call back into the a interface methods below.
     */
    private b lifecycleHelper = new b(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.a(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleHelper.b(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.c(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Here super runs before the helper, the same order as every other override in this class.
        super.onDestroy();
        lifecycleHelper.d();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleHelper.e(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.f();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.g();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleHelper.h(isVisibleToUser);
    }

    @Override public void d() {

    }

    @Override
    public void f() {

    }

    /**
     * Always true. The no-op methods leave every helper hook unused unless a subclass overrides
     * them.
     */
    @Override
    public boolean g() {
        return true;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
