package com.telratro.scanbox.rx;

import j.b.a.b.Observer;
import j.b.a.c.Disposable;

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
