/*
 * Looks up each bound view of MealOrderInfoView by id, casts it into the matching field, and
 * routes clicks on five views to OnViewClick. ButterKnife.bind(this) in init creates it, so the
 * source is the form view itself. The required lookups throw when an id is missing or of the wrong
 * type. unbind nulls those fields and detaches the click listeners.
 */
package com.telrorex.health.app.home.meals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MealOrderInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MealOrderInfoView target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View viewServiceAddress;
  private View viewServiceTime;
  private View viewImageMinus;
  private View viewImageAdd;
  private View viewGoTicket;

  @UiThread
  public MealOrderInfoView_ViewBinding(final MealOrderInfoView target, View source) {
    this.target = target;

    View view;
    target.mIvServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'mIvServiceIcon'", RoundAngleImageView.class);
    target.mTvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'mTvServiceTypeName'", TextView.class);
    target.mEditServiceName = Utils.findRequiredViewAsType(source, R.id.edit_service_name, "field 'mEditServiceName'", EditText.class);
    target.mEditServiceAge = Utils.findRequiredViewAsType(source, R.id.edit_service_age, "field 'mEditServiceAge'", EditText.class);
    target.mEditContactPhone = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'mEditContactPhone'", EditText.class);
    // Views that are both a field and a click target are found once, then cast. The quoted
    // description appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress' and method 'OnViewClick'");
    target.mTvServiceAddress = Utils.castView(view, R.id.tv_service_address, "field 'mTvServiceAddress'", TextView.class);
    viewServiceAddress = view;
    // A debouncing listener drops clicks that arrive in quick succession, so one tap cannot start
    // two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'mTvServiceTime' and method 'OnViewClick'");
    target.mTvServiceTime = Utils.castView(view, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    viewServiceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.mRbLunch = Utils.findRequiredViewAsType(source, R.id.rb_lunch, "field 'mRbLunch'", RadioButton.class);
    target.mRbDinner = Utils.findRequiredViewAsType(source, R.id.rb_dinner, "field 'mRbDinner'", RadioButton.class);
    target.mRbLunchDinner = Utils.findRequiredViewAsType(source, R.id.rb_lunch_dinner, "field 'mRbLunchDinner'", RadioButton.class);
    target.mRadioMeal = Utils.findRequiredViewAsType(source, R.id.radio_meal, "field 'mRadioMeal'", RadioGroup.class);
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    target.tvTicketBg = Utils.findRequiredViewAsType(source, R.id.tv_ticket_bg, "field 'tvTicketBg'", TextView.class);
    target.tvServiceTicket = Utils.findRequiredViewAsType(source, R.id.view_service_ticket, "field 'tvServiceTicket'", ViewWithMoney.class);
    target.tvServiceTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_type_price, "field 'tvServiceTypePrice'", ViewWithMoney.class);
    target.ivGoTicket = Utils.findRequiredViewAsType(source, R.id.iv_go_ticket, "field 'ivGoTicket'", ImageView.class);
    // The voucher row is not a field on the target, so it only gets a listener.
    view = Utils.findRequiredView(source, R.id.ll_go_ticket, "method 'OnViewClick'");
    viewGoTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_minus, "method 'OnViewClick'");
    viewImageMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add, "method 'OnViewClick'");
    viewImageAdd = view;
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
    MealOrderInfoView target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's view fields are null, and its methods that touch them will fail.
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

    // Removing the listeners drops the views' references to the target through the anonymous
    // classes.
    viewServiceAddress.setOnClickListener(null);
    viewServiceAddress = null;
    viewServiceTime.setOnClickListener(null);
    viewServiceTime = null;
    viewGoTicket.setOnClickListener(null);
    viewGoTicket = null;
    viewImageMinus.setOnClickListener(null);
    viewImageMinus = null;
    viewImageAdd.setOnClickListener(null);
    viewImageAdd = null;
  }
}
