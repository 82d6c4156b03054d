/*
 * Looks up the spinner and the message text view by id in the given root and assigns them into the
 * dialog's fields, throwing if either is missing or has another type. unbind nulls those fields
 * and clears its own target first, so calling it a second time throws IllegalStateException.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.android.widgets.progressbar.ProgressWheel;
import com.telrorex.health.R;

public class LoadingDialog_ViewBinding implements Unbinder {

    private LoadingDialog target;

    @UiThread
    public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
        this.target = target;

        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        target.tvLoadingMessage = Utils.findRequiredViewAsType(source, R.id.text_dialog_loading_message, "field 'tvLoadingMessage'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoadingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWheel = null;
        target.tvLoadingMessage = null;
    }
}
