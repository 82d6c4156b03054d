/*
 * Ties subscriptions to ViewGroups. Binding a view adds an attach-state listener, and when the
 * view detaches from its window the listener passes it to the inherited clearOwner. Listeners are
 * stored per view, so a release removes exactly the one that was added.
 */
package com.telrorex.health.net.lifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.telrorex.health.net.subscription.LifecycleDisposer;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewAttachManager  extends LifecycleDisposer{
    private ViewAttachManager() {

    }

    public static ViewAttachManager getInstance() {
        return ViewManagerHolder.instance;
    }

    /**
     * Weak keys let an entry drop once its view is no longer strongly referenced elsewhere.
     */
    Map<ViewGroup, View.OnAttachStateChangeListener> listeners = new WeakHashMap<>();


    protected void registerView(ViewGroup view) {
        // Adds at most one listener per view while its entry exists, so repeated binds don't stack
        // callbacks.
        if (!listeners.containsKey(view) || listeners.get(view) == null) {
            ViewAttachManager.ViewAttachListener listener = new ViewAttachListener();
            view.addOnAttachStateChangeListener(listener);
            listeners.put(view, listener);
        }
    }

    @Override
    protected void onRelease(Object view) {
        unregisterView((ViewGroup) view);
    }

    protected void unregisterView(ViewGroup view) {
        // listeners.remove returns the stored listener, so the map entry and the view's listener
        // are removed as the same object.
        if (listeners.containsKey(view) && listeners.get(view) != null)
            view.removeOnAttachStateChangeListener(listeners.remove(view));
    }

    @Override
    protected void onBind(Object view) {
        registerView((ViewGroup) view);
    }


    class ViewAttachListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View view) {

        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            Logger.i("View:" + view.getClass().getSimpleName() + " onViewDetachedFromWindow and unSubscibe");
            // The cast holds because listeners are added only in registerView, which takes a
            // ViewGroup.
            clearOwner((ViewGroup) view);
        }
    }

    private static class ViewManagerHolder {
        private static ViewAttachManager instance = new ViewAttachManager();
    }
}
