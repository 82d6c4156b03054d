package com.telrorex.health.broadcast;

import com.telrorex.health.net.uicallback.LifecycleBindable;

/**
 * Callback for events sent through {@link BroadcastHelper}. Bound to a page, it is unregistered
 * when that page is destroyed.
 */
public abstract class EventCallback<T> {

    private LifecycleBindable owner;

    /**
     * Call before BroadcastHelper.register: the owner is read only at registration, so a later
     * bind has no effect.
     */
    public EventCallback<T> bind(LifecycleBindable owner) {
        this.owner = owner;
        return this;
    }

    LifecycleBindable getOwner() {
        return owner;
    }

    public abstract void onEvent(T event);
}
