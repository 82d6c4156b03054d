/*
 * Ties subscriptions to fragments by hooking the FragmentManager that hosts each bound fragment.
 * Fragments are grouped by their manager's hash code, and each group holds the fragments' hash
 * codes. Callbacks are registered on a manager when its group is created and unregistered when the
 * group empties. A destroyed fragment is passed to the inherited clearOwner.
 */
package com.telrorex.health.net.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.logger.Logger;
import com.telrorex.health.net.subscription.LifecycleDisposer;
import com.telrorex.health.widget.tools.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentLifecycleManager extends LifecycleDisposer {
    private FragmentLifecycleManager() {
        ensureMap();
    }

    public static FragmentLifecycleManager getInstance() {
        return FragmentManagerHolder.instance;
    }

    /**
     * Maps a FragmentManager hashCode to the hashCodes of the fragments bound under it. It is
     * guarded by synchronized(this).
     */
    private Map<Integer, List<Integer>> fragmentsByManager = null;

    private void ensureMap() {
        if (fragmentsByManager == null) {
            fragmentsByManager = new HashMap<>();
        }
    }
    /**
     * One listener object is shared by every manager, so unregistering it from one manager leaves
     * the others hooked.
     */
    private FragmentLifecycleManager.FragmentLifecycleListener fragmentCallbacks = null;


    /**
     * A fragment with no manager yet gets null from getFragmentManager and is skipped, so nothing
     * is recorded for it.
     */
    protected void registerFragment(Fragment fragment) {
        if (fragmentCallbacks == null) {
            fragmentCallbacks = new FragmentLifecycleListener();
        }
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            //同一管理器的Fragment托管到同一组中
            int mgHashCode = manager.hashCode();
            synchronized (this) {
                List<Integer> fragmentList = fragmentsByManager.get(mgHashCode);
                // The group is created and the callbacks registered together, so a manager gets
                // the listener once per group lifetime. Passing false means callbacks from child
                // fragment managers are not reported.
                if (ListUtils.isEmpty(fragmentList)) {

                    fragmentList = new ArrayList<>();
                    fragmentsByManager.put(mgHashCode, fragmentList);
                    manager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
                }

                int fragmentHashCode = fragment.hashCode();
                // Keeps a fragment that is bound twice from being listed twice.
                if (!fragmentList.contains(fragmentHashCode)) {
                    fragmentList.add(fragmentHashCode);
                }
                Logger.i("Fragment:" + fragment);
            }
        }
    }

    @Override
    protected void onRelease(Object fragment) {
        unregisterFragment((Fragment) fragment);
    }

    protected void unregisterFragment(Fragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();

        if (manager != null) {
            //同一管理器的Fragment托管到同一组中
            int mgHashCode = manager.hashCode();
            synchronized (this) {
                int fragmentHashCode = fragment.hashCode();
                List<Integer> fragmentList = fragmentsByManager.get(mgHashCode);
                if (!ListUtils.isEmpty(fragmentList)) {
                    // Integer.valueOf selects remove(Object); remove(int) would treat the hash
                    // code as an index.
                    fragmentList.remove(Integer.valueOf(fragmentHashCode));
                }
                // Example: fragments A and B share one manager. Releasing A leaves [B] and keeps
                // the callbacks. Releasing B empties the list and removes both the entry and the
                // callbacks.
                if (ListUtils.isEmpty(fragmentList)) {
                    fragmentsByManager.remove(mgHashCode);
                    manager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
                }
            }
        }

        Logger.i("Fragment:" + fragment);
    }


    @Override
    protected void onBind(Object fragment) {

        registerFragment((Fragment) fragment);
    }

    class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);

            clearOwner(f);
        }
    }

    private static class FragmentManagerHolder {
        private static FragmentLifecycleManager instance = new FragmentLifecycleManager();
    }


}
