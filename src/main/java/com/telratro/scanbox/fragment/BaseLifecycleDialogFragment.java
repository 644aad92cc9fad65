/*
 * Base DialogFragment that passes its lifecycle and visibility callbacks to an ImmersionProxy,
 * which calls back into the ImmersionOwner hooks implemented here. Each override calls super first
 * and then the matching proxy method, so the proxy sees the fragment already in its new state.
 * Subclasses inherit empty visibility and lazy-load hooks with immersion turned on, and override
 * only what they need.
 */
package com.telratro.scanbox.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;

/**
 * DialogFragment that forwards each lifecycle callback to its ImmersionProxy, after calling super.
 */
public abstract class BaseLifecycleDialogFragment extends DialogFragment implements ImmersionOwner {

    /**
     * Created with this fragment so the proxy can call back into the ImmersionOwner methods below.
     */
    private ImmersionProxy immersionProxy = new ImmersionProxy(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Super runs before the proxy here as well, so the proxy releases its part after the
        // fragment's own teardown.
        super.onDestroy();
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionProxy.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionProxy.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true keeps immersion handling on for every subclass unless the subclass
        // overrides this to return false.
        return true;
    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }
}
