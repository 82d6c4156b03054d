/*
 * Connects an FXCancelOrderDialog to its inflated layout. The constructor finds three views by id
 * and stores them in the dialog's fields. It also sends clicks on three views to the dialog's
 * single OnViewClick handler. The private View fields keep the clickable views so that unbind can
 * detach their listeners after the dialog's fields are cleared. Each binding can be unbound once;
 * a second unbind finds target null and throws.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.AutoFlowLayout;

public class FXCancelOrderDialog_ViewBinding<T extends FXCancelOrderDialog> implements Unbinder {
  protected T target;

  private View rulesTipsView;

  private View sureButtonView;

  private View cancelIconView;

  @UiThread
  public FXCancelOrderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view. text_rules_tips is both a field and a click source, so it is
    // found once as a plain View and then cast to TextView.
    View view;
    target.textCancelTips = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTips'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.auto_flow_layout, "field 'mFlowLayout'", AutoFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.text_rules_tips, "field 'textRulesTips' and method 'OnViewClick'");
    target.textRulesTips = Utils.castView(view, R.id.text_rules_tips, "field 'textRulesTips'", TextView.class);
    rulesTipsView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches OnViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sure, "method 'OnViewClick'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'OnViewClick'");
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textCancelTips = null;
    target.mFlowLayout = null;
    target.textRulesTips = null;

    // The sure button and the cancel icon have no fields on the dialog, so their listeners can
    // only be removed through the Views kept here.
    rulesTipsView.setOnClickListener(null);
    rulesTipsView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;

    this.target = null;
  }
}
