package com.telrorex.common.net.request;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

/**
 * The Observable of a request's bean, which can also be bound to a screen's lifecycle.
 */
public class ApiObservable<T> extends Observable<T> {
    /**
     * The wrapped chain. Each subscription is passed on to it unchanged, so every subscriber runs
     * the source anew.
     */
    private final Observable<T> source;

    ApiObservable(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /**
     * Applies the lifecycle transformer, e.g. a screen's bindToLifecycle().
     */
    public Observable<T> bindLifecycle(ObservableTransformer<T, T> transformer) {
        return compose(transformer);
    }

    /**
     * Same as bindLifecycle.
     */
    public Observable<T> withLifecycle(ObservableTransformer<T, T> transformer) {
        return bindLifecycle(transformer);
    }
}
