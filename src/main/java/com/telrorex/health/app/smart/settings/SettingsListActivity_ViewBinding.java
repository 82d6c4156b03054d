/*
 * Binds SettingsListActivity's title bar and RecyclerView fields by id and sends debounced taps on
 * the add control to onViewClicked. unbind clears those fields and the listener, and it throws if
 * called a second time.
 */
package com.telrorex.health.app.smart.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class SettingsListActivity_ViewBinding<T extends SettingsListActivity> implements Unbinder {
    protected T target;

    /**
     * The add control has no field in the activity; this reference exists only so that unbind can
     * detach its listener.
     */
    private View viewAdd;

    @UiThread
    public SettingsListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBaseBrowse = Utils.findRequiredViewAsType(source, R.id.title_base_browse, "field 'titleBaseBrowse'", BaseTitleView.class);
        target.settingsRecycle = Utils.findRequiredViewAsType(source, R.id.settings_recycle, "field 'settingsRecycle'", RecyclerView.class);
        // The failure message names only the method, since rl_add is bound for clicks and not to a
        // field.
        viewAdd = Utils.findRequiredView(source, R.id.rl_add, "method 'onViewClicked'");
        viewAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBaseBrowse = null;
        target.settingsRecycle = null;

        viewAdd.setOnClickListener(null);
        viewAdd = null;

        this.target = null;
    }
}
