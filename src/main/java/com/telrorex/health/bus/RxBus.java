package com.telrorex.health.bus;

import android.content.Intent;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. A posted event reaches, on the posting thread, every receiver subscribed
 * at that moment; a receiver stops getting events once its subscription is disposed.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once. PublishSubject keeps no past
     * events, so a receiver gets only events posted after it subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Subscribes the receiver to posted intents. The subscription is handed to the page the
     * receiver is bound to, which disposes it when it is destroyed.
     */
    public Disposable subscribeIntent(EventReceiver<Intent> receiver) {
        // ofType passes only Intent events. No error handler is given: if onEvent throws, the
        // subscription ends and RxJava hands the error to its global handler.
        Disposable disposable = bus.ofType(Intent.class).subscribe(receiver);
        receiver.bindSubscription(disposable);
        return disposable;
    }
}
