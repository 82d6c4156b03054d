/*
 * Binds three views from a given source view onto fields of a HealthBaseWebActivity (or subclass)
 * when constructed, and later releases them. The constructor must run before unbind, which clears
 * the fields and the stored target.
 */
package com.telrorex.health.app.smart.web;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class HealthBaseWebActivity_ViewBinding<T extends HealthBaseWebActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HealthBaseWebActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source, so the inflated layout must
        // contain all three views.
        target.titleHealthDetail = Utils.findRequiredViewAsType(source, R.id.title_health_detail, "field 'titleHealthDetail'", BaseTitleView.class);
        target.progressBaseBrowse = Utils.findRequiredViewAsType(source, R.id.progress_base_browse, "field 'progressBaseBrowse'", ProgressBar.class);
        target.wbBaseBrowse = Utils.findRequiredViewAsType(source, R.id.wb_base_browse, "field 'wbBaseBrowse'", BaseWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any second call lands here and fails.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.titleHealthDetail = null;
        target.progressBaseBrowse = null;
        target.wbBaseBrowse = null;

        this.target = null;
    }
}
