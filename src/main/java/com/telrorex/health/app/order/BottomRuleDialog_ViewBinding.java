/*
 * Connects BottomRuleDialog to its layout by finding each view by ID inside the given root and
 * storing the text views and checkboxes in the dialog's fields. Clicks on the rules link, confirm
 * button and close icon are routed to the dialog's OnViewClick. The click listeners are debounced,
 * so a rapid second tap is dropped. unbind reverses this, clearing the fields and listeners, and
 * can run only once.
 */
package com.telrorex.health.app.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class BottomRuleDialog_ViewBinding implements Unbinder {
  private BottomRuleDialog target;

  /**
   * Views that hold listeners are kept so unbind can detach them; the confirm and close views have
   * no dialog field, only these references.
   */
  private View rulesTipsView;

  private View sureButtonView;

  private View cancelView;

  @UiThread
  public BottomRuleDialog_ViewBinding(BottomRuleDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from source or the view has another type, and the
    // message names the field.
    target.textCancelTips = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTips'", TextView.class);
    target.mCheckBoxOne = Utils.findRequiredViewAsType(source, R.id.checkbox_reason_one, "field 'mCheckBoxOne'", CheckBox.class);
    target.mCheckBoxTwo = Utils.findRequiredViewAsType(source, R.id.checkbox_reason_two, "field 'mCheckBoxTwo'", CheckBox.class);
    target.mCheckBoxThree = Utils.findRequiredViewAsType(source, R.id.checkbox_three, "field 'mCheckBoxThree'", CheckBox.class);
    target.mCheckBoxOther = Utils.findRequiredViewAsType(source, R.id.checkbox_other, "field 'mCheckBoxOther'", CheckBox.class);
    // The rules link is both a field and a click target, so it is found once, cast, and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.text_rules_tips, "field 'textRulesTips' and method 'OnViewClick'");
    target.textRulesTips = Utils.castView(view, R.id.text_rules_tips, "field 'textRulesTips'", TextView.class);
    rulesTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sure, "method 'OnViewClick'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'OnViewClick'");
    cancelView = view;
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
    BottomRuleDialog target = this.target;
    // A second call finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCancelTips = null;
    target.mCheckBoxOne = null;
    target.mCheckBoxTwo = null;
    target.mCheckBoxThree = null;
    target.mCheckBoxOther = null;
    target.textRulesTips = null;

    rulesTipsView.setOnClickListener(null);
    rulesTipsView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
