/*
 * Binds FXOrderDetailActivity's fields to views by id and fails with the quoted description if a
 * required view is missing. It attaches debounced click listeners that all forward to the
 * activity's OnViewClick, which branches on the view id. Five views get listeners: the rules tips,
 * the pay and cancel buttons, the back icon, and the phone row, which has no field. unbind clears
 * every field, detaches each listener, drops the held views, and throws if it is called again.
 */
package com.telrorex.health.app.fuxing.order.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.order.details.view.CustomerInfoView;
import com.telrorex.health.app.order.details.view.ServiceInfoView;

public class FXOrderDetailActivity_ViewBinding<T extends FXOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views so that unbind can remove their listeners even
   * after the activity's own fields have been nulled.
   */
  private View rulesTipsView;

  private View goButtonView;

  private View cancelButtonView;

  private View backView;

  private View customerPhoneView;

  @UiThread
  public FXOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textCustomerPhone = Utils.findRequiredViewAsType(source, R.id.text_customer_phone, "field 'textCustomerPhone'", TextView.class);
    target.textCancelTips = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTips'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast to its field
    // type; a view of the wrong type makes castView fail.
    view = Utils.findRequiredView(source, R.id.text_rules_tips, "field 'textRulesTips' and method 'OnViewClick'");
    target.textRulesTips = Utils.castView(view, R.id.text_rules_tips, "field 'textRulesTips'", TextView.class);
    rulesTipsView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, which helps keep a fast double tap
    // on pay or cancel from running OnViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.textOrderStatus = Utils.findRequiredViewAsType(source, R.id.text_order_status, "field 'textOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_go, "field 'buttonGo' and method 'OnViewClick'");
    target.buttonGo = Utils.castView(view, R.id.button_go, "field 'buttonGo'", Button.class);
    goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'OnViewClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.relativeBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_bottom, "field 'relativeBottomLayout'", RelativeLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.back_order_detail, "field 'ivBack' and method 'OnViewClick'");
    target.ivBack = Utils.castView(view, R.id.back_order_detail, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.textMealTips = Utils.findRequiredViewAsType(source, R.id.text_meal_cancel_tips, "field 'textMealTips'", TextView.class);
    target.rlLeftTipsBody = Utils.findRequiredViewAsType(source, R.id.rl_left_tips_body, "field 'rlLeftTipsBody'", RelativeLayout.class);
    target.mServiceInfoView = Utils.findRequiredViewAsType(source, R.id.service_info_view, "field 'mServiceInfoView'", ServiceInfoView.class);
    target.mCustomerInfoView = Utils.findRequiredViewAsType(source, R.id.customer_info_view, "field 'mCustomerInfoView'", CustomerInfoView.class);
    // Bound only for clicks, because the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.rl_customer_phone, "method 'OnViewClick'");
    customerPhoneView = view;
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
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textCustomerPhone = null;
    target.textCancelTips = null;
    target.textRulesTips = null;
    target.textOrderStatus = null;
    target.buttonGo = null;
    target.buttonCancel = null;
    target.relativeBottomLayout = null;
    target.stateView = null;
    target.ivBack = null;
    target.tvDetailTitle = null;
    target.textMealTips = null;
    target.rlLeftTipsBody = null;
    target.mServiceInfoView = null;
    target.mCustomerInfoView = null;

    // The listeners are removed so that these views no longer call into the unbound activity.
    rulesTipsView.setOnClickListener(null);
    rulesTipsView = null;
    goButtonView.setOnClickListener(null);
    goButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    customerPhoneView.setOnClickListener(null);
    customerPhoneView = null;

    this.target = null;
  }
}
