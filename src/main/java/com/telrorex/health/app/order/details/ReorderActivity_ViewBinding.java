/*
 * Connects ReorderActivity's layout views to its annotated fields and routes clicks on the service
 * time, minus, add, voucher and order buttons to onViewClick through debounced listeners. The
 * constructor does all the binding at once. unbind reverses it by clearing the fields and
 * listeners, and it can run only once.
 */
package com.telrorex.health.app.order.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.ViewWithMoney;

public class ReorderActivity_ViewBinding<T extends ReorderActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so unbind can detach their listeners; the voucher row, minus, add and
   * order buttons have no field on the activity.
   */
  private View viewServiceTime;

  private View viewGoTicket;

  private View viewMinus;

  private View viewAdd;

  private View viewOrderNow;

  /**
   * findRequiredView throws if a view is missing from the layout; the description strings name the
   * field or method in that error.
   */
  @UiThread
  public ReorderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The service time label is both a bound field and a click target, so one lookup fills the
    // field and gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime' and method 'onViewClick'");
    target.tvServiceTime = Utils.castView(view, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    viewServiceTime = view;
    // ButterKnife's debouncing listener ignores a second click posted before the first one has
    // been handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    target.ivGoTicket = Utils.findRequiredViewAsType(source, R.id.iv_go_ticket, "field 'ivGoTicket'", ImageView.class);
    target.tvServiceTicket = Utils.findRequiredViewAsType(source, R.id.view_service_ticket, "field 'tvServiceTicket'", ViewWithMoney.class);
    target.tvTicketBg = Utils.findRequiredViewAsType(source, R.id.tv_ticket_bg, "field 'tvTicketBg'", TextView.class);
    target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.textMinusPrice = Utils.findRequiredViewAsType(source, R.id.tv_minus_price, "field 'textMinusPrice'", ViewWithMoney.class);
    target.textMinusTag = Utils.findRequiredViewAsType(source, R.id.tv_minus_price_tag, "field 'textMinusTag'", ViewWithMoney.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_reorder, "field 'titleView'", BaseTitleView.class);
    // The voucher row is only a click target and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_go_ticket, "method 'onViewClick'");
    viewGoTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_minus, "method 'onViewClick'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add, "method 'onViewClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_now, "method 'onViewClick'");
    viewOrderNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views once unbinding is done.
    target.tvServiceTime = null;
    target.textMonth = null;
    target.ivGoTicket = null;
    target.tvServiceTicket = null;
    target.tvTicketBg = null;
    target.tvDetailPrice = null;
    target.textMinusPrice = null;
    target.textMinusTag = null;
    target.titleView = null;

    // Listeners are removed before the views are released, so later taps no longer reach the
    // activity.
    viewServiceTime.setOnClickListener(null);
    viewServiceTime = null;
    viewGoTicket.setOnClickListener(null);
    viewGoTicket = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewOrderNow.setOnClickListener(null);
    viewOrderNow = null;

    this.target = null;
  }
}
