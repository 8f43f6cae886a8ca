/*
 * Holds one process-wide bus. post pushes any object into a serialized PublishSubject, and
 * toObservable gives a stream of only the posted objects of one class.
 */
package com.dalnotra.kmof.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus. Events reach the subscribers on the posting thread.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * The serialized wrapper lets post be called from several threads, and PublishSubject passes
     * on only the events posted after a subscriber subscribes.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
