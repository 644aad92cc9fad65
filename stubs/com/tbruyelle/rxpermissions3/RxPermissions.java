// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, RxJava 3): a small replacement that asks the Activity for runtime permissions through a headless Fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions3;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    static final String TAG = RxPermissions.class.getName();

    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Emits true once every permission is granted, false if any is refused. Granted ones are not
     * asked again.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> getFragment().request(permissions, granted -> {
            emitter.onNext(granted);
            emitter.onComplete();
        }));
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
