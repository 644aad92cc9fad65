/*
 * Moves an Observable's subscription onto the RxJava IO scheduler and delivers its results on the
 * Android main thread. It also keeps only a weak reference to a Context.
 */
package com.telratro.lib.net.core;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * ObservableTransformer HOOK point.
 */

public class MyObservableTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * A weak reference lets the Context be collected while a request is still running.
     */
    WeakReference<Context> weakReference;


    public MyObservableTransformer(Context context) {
        weakReference = new WeakReference<>(context);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Because of subscribeOn, the Retrofit call runs on an IO thread. The later observeOn
        // switches onNext, onError and onComplete to the main thread, so subscribers can touch
        // views.
        return upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        final Context context = weakReference.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
