/*
 * A base network callback that holds its owner fragment and two listeners only through weak
 * references. Callers can fetch them later without the callback keeping them alive. Setters return
 * this for chaining. Getters return null when a reference was never set, has been collected, or
 * holds another type.
 */
package com.telrorex.health.net.uicallback;

import androidx.fragment.app.Fragment;

import com.telrorex.health.net.listener.AutoRefreshable;
import com.telrorex.health.net.listener.LoadingListener;
import com.telrorex.health.net.result.AbsBaseNetData;

import java.lang.ref.WeakReference;

public abstract class WeakCallbackHolder<E extends AbsBaseNetData> implements NetCallback<E>, OwnerProvider, SecondaryListenerProvider, PrimaryListenerProvider {

    WeakReference<Object> primaryListener;
    WeakReference<Object> owner;
    WeakReference<Object> secondaryListener;

    /**
     * Final, and accepts only an androidx Fragment as owner. Each call replaces any earlier owner.
     */
    public final WeakCallbackHolder<E> setOwner(Fragment fragment) {
        owner = new WeakReference<>(fragment);
        return this;
    }


    public WeakCallbackHolder<E> setSecondaryListener(LoadingListener listener) {
        this.secondaryListener = new WeakReference<>(listener);
        return this;
    }

    public WeakCallbackHolder<E> setPrimaryListener(AutoRefreshable listener) {
        this.primaryListener = new WeakReference<>(listener);
        return this;
    }

    @Override
    public final Object getOwner() {
        return null != owner ? owner.get() : null;
    }

    @Override
    public AutoRefreshable getPrimaryListener() {
        // The instanceof test is also false for null, so the result is either the cast listener or
        // null. get() is called more than once here.
        return null != primaryListener && null != primaryListener.get() && primaryListener.get() instanceof AutoRefreshable ?
                (AutoRefreshable) primaryListener.get() : null;
    }

    @Override
    public LoadingListener getSecondaryListener() {
        return null != secondaryListener && null != secondaryListener.get() && secondaryListener.get() instanceof LoadingListener ?
                (LoadingListener) secondaryListener.get() : null;
    }
}
