/*
 * Connects CancelOrderDialog to its layout. The constructor looks up the three bound views and
 * assigns them to the dialog's fields, then attaches debounced click listeners to the rules text,
 * confirm button and close icon. Each listener forwards to OnViewClick. unbind reverses all of
 * this by nulling the fields and removing the listeners.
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

public class CancelOrderDialog_ViewBinding<T extends CancelOrderDialog> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is kept only so unbind can remove its listener.
   */
  private View view2131755577;

  private View view2131755569;

  private View view2131755576;

  @UiThread
  public CancelOrderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.textCancelTips = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTips'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.auto_flow_layout, "field 'mFlowLayout'", AutoFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.text_rules_tips, "field 'textRulesTips' and method 'OnViewClick'");
    target.textRulesTips = Utils.castView(view, R.id.text_rules_tips, "field 'textRulesTips'", TextView.class);
    view2131755577 = view;
    // The debouncing listener ignores a repeat tap that arrives while an earlier click is still
    // being handled, so a quick double tap calls OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sure, "method 'OnViewClick'");
    view2131755569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'OnViewClick'");
    view2131755576 = view;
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
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textCancelTips = null;
    target.mFlowLayout = null;
    target.textRulesTips = null;

    // Listeners are removed so the views no longer hold references back to the dialog.
    view2131755577.setOnClickListener(null);
    view2131755577 = null;
    view2131755569.setOnClickListener(null);
    view2131755569 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;

    this.target = null;
  }
}
