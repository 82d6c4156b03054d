/*
 * Tracks RxJava disposables per owner object so they can be released together. All state is
 * static: every subclass instance shares one CompositeDisposable and both maps. bind records a
 * disposable under its owner and in the composite, unbind drops one, and clearOwner drops all of
 * an owner's. Subclasses supply onBind, run at the start of every bind, and onRelease, run when an
 * owner loses its last disposable or is cleared. Owners are found from disposables by hashCode, so
 * disposables with equal hash codes share one reverse entry.
 */
package com.telrorex.health.net.subscription;

import com.telrorex.health.net.subscriber.ResponseSubscriber;
import com.telrorex.health.net.uicallback.NetCallback;
import com.telrorex.health.widget.tools.ListUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class LifecycleDisposer<T> {
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    // owner -> disposables bound to it
    private static Map<Object, List<Disposable>> ownerDisposables = new WeakHashMap<>();
    // disposable hash code -> owner it is bound to
    private static Map<Integer, WeakReference<Object>> disposableOwners = new HashMap<>();

    /**
     * Unknown disposables, and ones whose owner has been collected, are only dropped from the
     * shared composite. When an owner
     * is down to its last disposable, onRelease runs and the owner's whole entry is dropped
     * instead of emptying its list.
     */
    public final synchronized void unbind(Disposable disposable) {
        if (null == disposable) {
            return;
        }
        // delete takes the disposable out of the composite without disposing it. Disposal is left
        // to whoever holds it.
        compositeDisposable.delete(disposable);
        WeakReference<Object> ownerRef = disposableOwners.get(disposable.hashCode());
        if (null != ownerRef && null != ownerRef.get()) {
            Object owner = ownerRef.get();
            // With an owner holding [a, b], unbind(a) takes this branch and leaves [b]. unbind(b)
            // then goes to the else branch, because the size is 1.
            if (ownerDisposables.containsKey(owner) && !ListUtils.isEmpty(ownerDisposables.get(owner)) && 1 != ownerDisposables.get(owner).size()) {
                ownerDisposables.get(owner).remove(disposable);
            } else {
                // last disposable of this owner: release the owner itself
                onRelease((T) owner);
                ownerDisposables.remove(owner);
            }
            // These cleanups run only when a live owner was found. Clearing a ResponseSubscriber's
            // callback stops it from referring to the UI callback.
            disposableOwners.remove(disposable.hashCode());
            if (disposable instanceof ResponseSubscriber) {
                ((ResponseSubscriber) disposable).setCallback((NetCallback) null);
            }
        }
    }

    protected abstract void onRelease(T owner);

    /**
     * onBind runs first, even for a repeat. Binding the same disposable to the same owner again
     * changes nothing; an owner not yet seen gets a new LinkedList.
     */
    public final synchronized void bind(T owner, Disposable disposable) {
        onBind(owner);
        if (ownerDisposables.containsKey(owner)) {
            List<Disposable> list = ownerDisposables.get(owner);
            // A key present with a null list falls through and is replaced by a new list below.
            if (null != list) {
                if (!list.contains(disposable)) {
                    list.add(disposable);
                    disposableOwners.put(disposable.hashCode(), new WeakReference<>(owner));
                    compositeDisposable.add(disposable);
                }
                return;
            }
        }
        List<Disposable> list = new LinkedList<>();
        list.add(disposable);
        disposableOwners.put(disposable.hashCode(), new WeakReference<>(owner));
        ownerDisposables.put(owner, list);
        compositeDisposable.add(disposable);
    }

    protected abstract void onBind(T owner);


    /**
     * onRelease runs first, even when the owner has nothing bound. The owner's disposables are
     * deleted from the composite but not disposed.
     */
    protected final synchronized void clearOwner(T owner) {
        onRelease(owner);
        if (ownerDisposables.containsKey(owner)) {
            List<Disposable> list = ownerDisposables.get(owner);
            if (null != list) {
                for (Disposable d : list) {
                    compositeDisposable.delete(d);
                }
            }
            ownerDisposables.remove(owner);
        }
        // Removes reverse entries whose reference points at this owner or is null. An entry whose
        // owner was collected returns null from get(), so it matches only when owner is null.
        Iterator<Map.Entry<Integer, WeakReference<Object>>> iterator = disposableOwners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, WeakReference<Object>> entry = iterator.next();
            if (entry.getKey() != null && (entry.getValue() == null || entry.getValue().get() == owner)) iterator.remove();
        }
    }
}
