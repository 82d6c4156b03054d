package com.telrorex.health.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a page's bus subscriptions and disposes them together when the page goes away.
 */
public class BusBinder {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void bindBus(Disposable disposable) {
        disposables.add(disposable);
    }

    public void unbindAll() {
        // clear disposes every held subscription but leaves the binder usable, so later bindBus
        // calls still work.
        disposables.clear();
    }
}
