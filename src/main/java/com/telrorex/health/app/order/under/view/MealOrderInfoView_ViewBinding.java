/*
 * Connects a MealOrderInfoView to the widgets under a layout root. The constructor finds each
 * widget by resource id, casts it, and stores it in a field of the target. It also gives five
 * views click handlers that all forward the clicked view to the target's OnViewClick. unbind
 * reverses this by nulling those fields and detaching the listeners. The constructor must finish
 * before the target reads any bound field, and unbind can run only once.
 */
package com.telrorex.health.app.order.under.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;

public class MealOrderInfoView_ViewBinding<T extends MealOrderInfoView> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The click views are kept apart from the target's fields so unbind can reach them. The
   * go-ticket, minus and add views have no target field at all, so these references are the only
   * handle on them.
   */
  private View serviceAddressView;

  private View serviceTimeView;

  private View goTicketView;

  private View minusView;

  private View addView;

  /**
   * Must run on the main thread because it touches views. Each lookup throws if the id is absent
   * under source or the view is not of the stated type. The quoted text names the field or method,
   * so the exception shows which binding failed.
   */
  @UiThread
  public MealOrderInfoView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'mIvServiceIcon'", RoundAngleImageView.class);
    target.mTvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'mTvServiceTypeName'", TextView.class);
    target.mEditServiceName = Utils.findRequiredViewAsType(source, R.id.edit_service_name, "field 'mEditServiceName'", EditText.class);
    target.mEditServiceAge = Utils.findRequiredViewAsType(source, R.id.edit_service_age, "field 'mEditServiceAge'", EditText.class);
    target.mEditContactPhone = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'mEditContactPhone'", EditText.class);
    // A view that is both a field and a click source is first found as a plain View. The same
    // instance can then be cast for the field and also receive a listener.
    view = Utils.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress' and method 'OnViewClick'");
    target.mTvServiceAddress = Utils.castView(view, R.id.tv_service_address, "field 'mTvServiceAddress'", TextView.class);
    serviceAddressView = view;
    // The debouncing listener drops a repeat tap that arrives before its reset runs on the main
    // thread, so a fast double tap reaches OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'mTvServiceTime' and method 'OnViewClick'");
    target.mTvServiceTime = Utils.castView(view, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    serviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    // These three buttons and their group are bound as separate fields, and none of them gets a
    // listener here.
    target.mRbLunch = Utils.findRequiredViewAsType(source, R.id.rb_lunch, "field 'mRbLunch'", RadioButton.class);
    target.mRbDinner = Utils.findRequiredViewAsType(source, R.id.rb_dinner, "field 'mRbDinner'", RadioButton.class);
    target.mRbLunchDinner = Utils.findRequiredViewAsType(source, R.id.rb_lunch_dinner, "field 'mRbLunchDinner'", RadioButton.class);
    target.mRadioMeal = Utils.findRequiredViewAsType(source, R.id.radio_meal, "field 'mRadioMeal'", RadioGroup.class);
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    target.tvTicketBg = Utils.findRequiredViewAsType(source, R.id.tv_ticket_bg, "field 'tvTicketBg'", TextView.class);
    target.tvServiceTicket = Utils.findRequiredViewAsType(source, R.id.view_service_ticket, "field 'tvServiceTicket'", ViewWithMoney.class);
    target.tvServiceTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_type_price, "field 'tvServiceTypePrice'", ViewWithMoney.class);
    target.ivGoTicket = Utils.findRequiredViewAsType(source, R.id.iv_go_ticket, "field 'ivGoTicket'", ImageView.class);
    // This container is bound only as a click source; the target keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_go_ticket, "method 'OnViewClick'");
    goTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_minus, "method 'OnViewClick'");
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add, "method 'OnViewClick'");
    addView = view;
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
    // A second call finds target already null and throws, instead of failing on the nulled views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvServiceIcon = null;
    target.mTvServiceTypeName = null;
    target.mEditServiceName = null;
    target.mEditServiceAge = null;
    target.mEditContactPhone = null;
    target.mTvServiceAddress = null;
    target.mTvServiceTime = null;
    target.mRbLunch = null;
    target.mRbDinner = null;
    target.mRbLunchDinner = null;
    target.mRadioMeal = null;
    target.textMonth = null;
    target.tvTicketBg = null;
    target.tvServiceTicket = null;
    target.tvServiceTypePrice = null;
    target.ivGoTicket = null;

    // Removing the listeners drops the anonymous classes, which capture target, so these views no
    // longer keep the target reachable.
    serviceAddressView.setOnClickListener(null);
    serviceAddressView = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    goTicketView.setOnClickListener(null);
    goTicketView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    addView.setOnClickListener(null);
    addView = null;

    // Cleared last, so that the null check above marks the binding as spent.
    this.target = null;
  }
}
