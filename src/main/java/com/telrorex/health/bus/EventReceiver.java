package com.telrorex.health.bus;

import com.telrorex.health.net.uicallback.LifecycleBindable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Receives events of the {@link RxBus}. Bound to an activity or fragment, its subscription lives
 * as long as that page.
 */
public abstract class EventReceiver<T> implements Consumer<T> {

    private LifecycleBindable owner;

    /**
     * bindActivity and bindFragment set the same owner; the last call wins.
     */
    public EventReceiver<T> bindActivity(LifecycleBindable activity) {
        this.owner = activity;
        return this;
    }

    public EventReceiver<T> bindFragment(LifecycleBindable fragment) {
        this.owner = fragment;
        return this;
    }

    /**
     * Without an owner nothing here disposes the subscription; the caller must keep and dispose
     * the Disposable that subscribeIntent returns.
     */
    void bindSubscription(Disposable disposable) {
        if (owner != null) {
            owner.bindBus(disposable);
        }
    }

    public abstract void onEvent(T event);

    @Override
    public void accept(T event) throws Exception {
        onEvent(event);
    }
}
