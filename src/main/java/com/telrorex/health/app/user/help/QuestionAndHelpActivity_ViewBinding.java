/*
 * Binds QuestionAndHelpActivity to its layout. The constructor stores the web view into the
 * activity's baseWebView field. It attaches debouncing click listeners to the back icon and the
 * suggest button, and both call OnViewClick with the clicked view so the activity can switch on
 * its id. unbind clears that field, detaches both listeners and drops the target, and it throws if
 * called a second time.
 */
package com.telrorex.health.app.user.help;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;

public class QuestionAndHelpActivity_ViewBinding implements Unbinder {
  private QuestionAndHelpActivity target;

  /**
   * Held only so unbind can remove the listener, because the activity has no field for this view.
   */
  private View viewBackFeed;

  private View viewButtonSuggest;

  @UiThread
  public QuestionAndHelpActivity_ViewBinding(final QuestionAndHelpActivity target, View source) {
    this.target = target;

    View view;
    target.baseWebView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'baseWebView'", BaseWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_feed, "method 'OnViewClick'");
    viewBackFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_suggest, "method 'OnViewClick'");
    viewButtonSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAndHelpActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind is reported as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseWebView = null;

    viewBackFeed.setOnClickListener(null);
    viewBackFeed = null;
    viewButtonSuggest.setOnClickListener(null);
    viewButtonSuggest = null;
  }
}
