/*
 * Binds the title bar, progress bar, web view and recommend button of BaseBrowseShareActivity by
 * id from the source view, and clears them on unbind.
 */
package com.telrorex.health.app.base.web;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class BaseBrowseShareActivity_ViewBinding<T extends BaseBrowseShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseBrowseShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBaseBrowse = Utils.findRequiredViewAsType(source, R.id.title_base_browse, "field 'titleBaseBrowse'", BaseTitleView.class);
    // The progress bar uses its own id, progress_base_browse_share, while the title and web view
    // ids match those of the plain browse screen.
    target.progressBaseBrowse = Utils.findRequiredViewAsType(source, R.id.progress_base_browse_share, "field 'progressBaseBrowse'", ProgressBar.class);
    target.wbBaseBrowse = Utils.findRequiredViewAsType(source, R.id.wb_base_browse, "field 'wbBaseBrowse'", BaseWebView.class);
    // Throws an exception naming btnRecommend if the layout lacks btn_recommend or that view is
    // not a Button.
    target.btnRecommend = Utils.findRequiredViewAsType(source, R.id.btn_recommend, "field 'btnRecommend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBaseBrowse = null;
    target.progressBaseBrowse = null;
    target.wbBaseBrowse = null;
    target.btnRecommend = null;

    this.target = null;
  }
}
