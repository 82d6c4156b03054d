/*
 * Looks up the update dialog's six views by id in the given root view and stores them in the
 * dialog's fields. Each lookup throws an exception if the view is absent or has another type, and
 * the quoted field name in each call is used in that error message. unbind clears the stored
 * target first, so a second call throws IllegalStateException, and then nulls every field so the
 * dialog no longer holds the views.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class UpdateAppDialog_ViewBinding implements Unbinder {
    private UpdateAppDialog target;

    @UiThread
    public UpdateAppDialog_ViewBinding(UpdateAppDialog target, View source) {
        this.target = target;

        target.ivUpdateCancel = Utils.findRequiredViewAsType(source, R.id.iv_update_cancel, "field 'ivUpdateCancel'", ImageView.class);
        target.ivUpdateGroup = Utils.findRequiredViewAsType(source, R.id.iv_update_group, "field 'ivUpdateGroup'", ImageView.class);
        target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdateTitle'", TextView.class);
        target.tvUpdateMsg = Utils.findRequiredViewAsType(source, R.id.tv_update_msg, "field 'tvUpdateMsg'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvQuickUpdate = Utils.findRequiredViewAsType(source, R.id.tv_quick_update, "field 'tvQuickUpdate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateAppDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUpdateCancel = null;
        target.ivUpdateGroup = null;
        target.tvUpdateTitle = null;
        target.tvUpdateMsg = null;
        target.tvNewVersion = null;
        target.tvQuickUpdate = null;

    }
}
