package com.telrorex.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrorex.health.app.application.HealthApp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

/**
 * Sends in-app events (an intent with its action and extras) to the registered callbacks, over
 * the local broadcast manager. Every callback gets every event and tells them apart by action;
 * delivery is on the main thread, after the sender returns.
 */
public class BroadcastHelper {

    /**
     * Every event travels under this one action, so one IntentFilter serves every callback; the
     * event's own action stays inside the wrapped intent.
     */
    private static final String ACTION_EVENT = "com.telrorex.health.broadcast.EVENT";
    private static final String EXTRA_EVENT = "event";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BroadcastHelper instance;

    /**
     * Keeps each callback's receiver so unregister can find it. Register a callback once: a second
     * register replaces the entry, and unregister then reaches only the newest receiver.
     */
    private final Map<EventCallback<Intent>, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastHelper() {
    }

    public static BroadcastHelper getInstance() {
        if (instance == null) {
            synchronized (BroadcastHelper.class) {
                if (instance == null) {
                    instance = new BroadcastHelper();
                }
            }
        }
        return instance;
    }

    private LocalBroadcastManager getManager() {
        return LocalBroadcastManager.getInstance(HealthApp.getContext());
    }

    /**
     * Registers the callback; one bound to a page is unregistered when the page is destroyed.
     */
    public void register(final EventCallback<Intent> callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the wrapped event is dropped rather than passed on as null.
                Intent event = intent.getParcelableExtra(EXTRA_EVENT);
                if (event != null) {
                    callback.onEvent(event);
                }
            }
        };
        // Locked because register and unregister may run on different threads, and HashMap does
        // not support concurrent changes.
        synchronized (receivers) {
            receivers.put(callback, receiver);
        }
        getManager().registerReceiver(receiver, new IntentFilter(ACTION_EVENT));
        // The owner is read only here, so bind it before registering. When the owner disposes its
        // subscriptions, this action unregisters the callback.
        if (callback.getOwner() != null) {
            callback.getOwner().bindBus(Disposables.fromAction(new Action() {
                @Override
                public void run() {
                    unregister(callback);
                }
            }));
        }
    }

    public void unregister(EventCallback<Intent> callback) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            // remove gives null for a callback that was never registered or is already removed. A
            // second unregister, e.g. the page's disposal after a manual one, then does nothing.
            receiver = receivers.remove(callback);
        }
        if (receiver != null) {
            getManager().unregisterReceiver(receiver);
        }
    }

    /**
     * Sends the intent, as it is, to every registered callback.
     */
    public void sendBroadcast(Intent intent) {
        getManager().sendBroadcast(new Intent(ACTION_EVENT).putExtra(EXTRA_EVENT, intent));
    }
}
