package com.symezo.subjectonefour.net.callback;

/**
 * Hears how a request ended, on the main looper: onNext with the answer and then onFinish, or
 * onError when there is no answer.
 */
public abstract class BaseObserver<T> {

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public abstract void onFinish();
}
