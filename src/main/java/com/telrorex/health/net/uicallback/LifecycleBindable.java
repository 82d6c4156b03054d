/*
 * Accepts an RxJava Disposable to be tied to the implementer.
 */
package com.telrorex.health.net.uicallback;

public interface LifecycleBindable {
    void bindBus(io.reactivex.disposables.Disposable disposable);

}
