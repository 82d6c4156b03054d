/*
 * Looks up the dialog's three text views by id in the given root view and assigns them to the
 * dialog's fields. Each lookup throws if the view is missing or has another type. unbind nulls
 * those fields and clears its own target first, so a second call throws IllegalStateException.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class AlertContentDialog_ViewBinding implements Unbinder {
    private AlertContentDialog target;

    @UiThread
    public AlertContentDialog_ViewBinding(AlertContentDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlertContentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvCancel = null;
        target.tvOk = null;

    }
}
