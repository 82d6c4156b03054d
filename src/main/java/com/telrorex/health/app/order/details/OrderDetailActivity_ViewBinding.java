/*
 * Connects OrderDetailActivity to its layout. The constructor looks up each required view by id
 * and casts it into the matching activity field. For seven clickable views it also attaches a
 * debouncing click listener that forwards to OnViewClick. Four of those clickable views are also
 * activity fields; the other three are held only here so their listeners can be removed later.
 * unbind clears the activity's fields and every listener, and it can run only once, because a
 * second call finds target null and throws.
 */
package com.telrorex.health.app.order.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.order.details.view.CustomerInfoView;
import com.telrorex.health.app.order.details.view.ServiceInfoView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Each view given a click listener is held in a field like this one, so unbind can detach the
   * listener again.
   */
  private View viewTextRulesTips;

  private View viewButtonGo;

  private View viewButtonCancel;

  private View viewBack;

  private View viewCheckAptitude;

  private View viewCallNurse;

  private View viewCustomerPhone;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout and the activity's fields must stay in step.
    target.textCustomerPhone = Utils.findRequiredViewAsType(source, R.id.text_customer_phone, "field 'textCustomerPhone'", TextView.class);
    target.textCancelTips = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTips'", TextView.class);
    // Views that are both a field and a click target are found once, cast into the field and then
    // given the listener; the description string is what appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.text_rules_tips, "field 'textRulesTips' and method 'OnViewClick'");
    target.textRulesTips = Utils.castView(view, R.id.text_rules_tips, "field 'textRulesTips'", TextView.class);
    viewTextRulesTips = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // cannot run OnViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.textOrderStatus = Utils.findRequiredViewAsType(source, R.id.text_order_status, "field 'textOrderStatus'", TextView.class);
    target.linearCheckBody = Utils.findRequiredViewAsType(source, R.id.ll_check_body, "field 'linearCheckBody'", LinearLayout.class);
    target.mServiceInfoView = Utils.findRequiredViewAsType(source, R.id.service_info_view, "field 'mServiceInfoView'", ServiceInfoView.class);
    target.mCustomerInfoView = Utils.findRequiredViewAsType(source, R.id.customer_info_view, "field 'mCustomerInfoView'", CustomerInfoView.class);
    view = Utils.findRequiredView(source, R.id.button_go, "field 'buttonGo' and method 'OnViewClick'");
    target.buttonGo = Utils.castView(view, R.id.button_go, "field 'buttonGo'", Button.class);
    viewButtonGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'OnViewClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    viewButtonCancel = view;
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
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    // The nurse aptitude, nurse call and customer phone views are click targets only and have no
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_check_aptitude, "method 'OnViewClick'");
    viewCheckAptitude = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_nurse, "method 'OnViewClick'");
    viewCallNurse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_phone, "method 'OnViewClick'");
    viewCustomerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  /**
   * Clears the activity's thirteen view fields, so any later use of them in the activity would
   * meet null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCustomerPhone = null;
    target.textCancelTips = null;
    target.textRulesTips = null;
    target.textOrderStatus = null;
    target.linearCheckBody = null;
    target.mServiceInfoView = null;
    target.mCustomerInfoView = null;
    target.buttonGo = null;
    target.buttonCancel = null;
    target.relativeBottomLayout = null;
    target.stateView = null;
    target.ivBack = null;
    target.tvDetailTitle = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views stop
    // referencing the activity.
    viewTextRulesTips.setOnClickListener(null);
    viewTextRulesTips = null;
    viewButtonGo.setOnClickListener(null);
    viewButtonGo = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCheckAptitude.setOnClickListener(null);
    viewCheckAptitude = null;
    viewCallNurse.setOnClickListener(null);
    viewCallNurse = null;
    viewCustomerPhone.setOnClickListener(null);
    viewCustomerPhone = null;
  }
}
