/*
 * Binds the browse activity's title bar, progress bar, web view and state view from its layout,
 * and clears those fields on unbind.
 */
package com.telrorex.health.app.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class BaseBrowseActivity_ViewBinding implements Unbinder {
  private BaseBrowseActivity target;

  @UiThread
  public BaseBrowseActivity_ViewBinding(BaseBrowseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.titleBaseBrowse = Utils.findRequiredViewAsType(source, R.id.title_base_browse, "field 'titleBaseBrowse'", BaseTitleView.class);
    target.progressBaseBrowse = Utils.findRequiredViewAsType(source, R.id.progress_base_browse, "field 'progressBaseBrowse'", ProgressBar.class);
    target.wbBaseBrowse = Utils.findRequiredViewAsType(source, R.id.wb_base_browse, "field 'wbBaseBrowse'", BaseWebView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBrowseActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared; the views themselves are left as they are.
    target.titleBaseBrowse = null;
    target.progressBaseBrowse = null;
    target.wbBaseBrowse = null;
    target.stateView = null;
  }
}
