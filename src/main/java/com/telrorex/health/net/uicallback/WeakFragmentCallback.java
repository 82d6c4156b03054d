/*
 * A base network callback that records its owner, a Fragment or a FragmentActivity, through a weak
 * reference. setOwner, bind and attach all make the same assignment. Each replaces any earlier
 * owner and returns this for chaining. getOwner yields null before any call or once the owner is
 * collected.
 */
package com.telrorex.health.net.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.lang.ref.WeakReference;

public abstract class WeakFragmentCallback<E extends AbsBaseNetData> implements NetCallback<E>, OwnerProvider {

    /**
     * Typed as Object so one field can hold either kind of owner.
     */
    private WeakReference<Object> ownerRef;

    public final WeakFragmentCallback<E> setOwner(Fragment fragment) {
        ownerRef = new WeakReference<>(fragment);
        return this;
    }

    public final WeakFragmentCallback<E> setOwner(FragmentActivity activity) {
        ownerRef = new WeakReference<Object>(activity);
        return this;
    }

    public final WeakFragmentCallback<E> bind(Fragment fragment) {
        return setOwner(fragment);
    }

    public final WeakFragmentCallback<E> bind(FragmentActivity activity) {
        return setOwner(activity);
    }

    public final WeakFragmentCallback<E> attach(Fragment fragment) {
        return setOwner(fragment);
    }

    public final WeakFragmentCallback<E> attach(FragmentActivity activity) {
        return setOwner(activity);
    }

    @Override
    public final Object getOwner() {
        return null != ownerRef ? ownerRef.get() : null;
    }
}
