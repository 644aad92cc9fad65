/*
 * Observer that ignores every signal, errors included, for subscriptions whose values and failures
 * are not needed.
 */
package com.telratro.scanbox.rx;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 空实现
 */
public class NoOpObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(T t) {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onComplete() {}
}
