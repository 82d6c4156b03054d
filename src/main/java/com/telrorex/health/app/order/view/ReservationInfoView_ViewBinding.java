/*
 * Wires the views of a reservation form into a ReservationInfoView and later releases them. The
 * constructor looks up each required child of the source view by id, casts it to the declared
 * field type and stores it on the target. Five of those views (service time, service address,
 * go-ticket row, minus and add) also get a debouncing click listener that forwards to
 * target.onViewClick, and are kept in private fields. unbind may run at most once after the
 * constructor: it clears every target field the constructor set, removes the five listeners and
 * drops the stored views.
 */
package com.telrorex.health.app.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.ControlEditText;
import com.telrorex.health.widget.ViewWithMoney;

public class ReservationInfoView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as proof that the
   * bindings were already cleared.
   */
  private ReservationInfoView target;

  /**
   * This and the four view fields below exist only so unbind can detach the click listener from
   * the same instance that received it.
   */
  private View viewServiceTime;

  private View viewServiceAddress;

  private View viewGoTicket;

  private View viewMinus;

  private View viewAdd;

  @UiThread
  public ReservationInfoView_ViewBinding(final ReservationInfoView target, View source) {
    this.target = target;

    View view;
    // For clickable views the raw view is looked up once, then cast into the target field and also
    // kept in a private field, so the listener and unbind work on the same instance.
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime' and method 'onViewClick'");
    target.tvServiceTime = Utils.castView(view, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    viewServiceTime = view;
    // The anonymous listener captures target and passes the clicked view on, so the single
    // onViewClick handler can branch on v's id; the debouncing base class drops quick repeated
    // taps instead of delivering them twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.editContactPhone = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'editContactPhone'", EditText.class);
    // rbMale and rbFemale are bound as CheckBox and rgroupSex as a plain LinearLayout, so the
    // matching fields and layout elements have to be compatible with those classes or the cast
    // fails.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", CheckBox.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", CheckBox.class);
    target.rgroupSex = Utils.findRequiredViewAsType(source, R.id.rgroup_sex, "field 'rgroupSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_service_address, "field 'tvServiceAddress' and method 'onViewClick'");
    target.tvServiceAddress = Utils.castView(view, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    viewServiceAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTicketBg = Utils.findRequiredViewAsType(source, R.id.tv_ticket_bg, "field 'tvTicketBg'", TextView.class);
    // The ticket amount uses the custom ViewWithMoney type; the element with id
    // view_service_ticket must be that class.
    target.tvServiceTicket = Utils.findRequiredViewAsType(source, R.id.view_service_ticket, "field 'tvServiceTicket'", ViewWithMoney.class);
    target.ivGoTicket = Utils.findRequiredViewAsType(source, R.id.iv_go_ticket, "field 'ivGoTicket'", ImageView.class);
    target.editServiceAge = Utils.findRequiredViewAsType(source, R.id.edit_service_age, "field 'editServiceAge'", EditText.class);
    target.editServiceDescribe = Utils.findRequiredViewAsType(source, R.id.edit_service_describe, "field 'editServiceDescribe'", ControlEditText.class);
    target.editServiceName = Utils.findRequiredViewAsType(source, R.id.edit_service_name, "field 'editServiceName'", EditText.class);
    target.editContactName = Utils.findRequiredViewAsType(source, R.id.edit_contact_name, "field 'editContactName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_go_ticket, "field 'llGoTicket' and method 'onViewClick'");
    target.llGoTicket = Utils.castView(view, R.id.ll_go_ticket, "field 'llGoTicket'", LinearLayout.class);
    viewGoTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rbHospitalYes = Utils.findRequiredViewAsType(source, R.id.rb_hospital_yes, "field 'rbHospitalYes'", RadioButton.class);
    target.rbHospitalNo = Utils.findRequiredViewAsType(source, R.id.rb_hospital_no, "field 'rbHospitalNo'", RadioButton.class);
    target.rgroupHospital = Utils.findRequiredViewAsType(source, R.id.rgroup_hospital, "field 'rgroupHospital'", RadioGroup.class);
    target.llHospitalIn = Utils.findRequiredViewAsType(source, R.id.ll_hospital_in, "field 'llHospitalIn'", LinearLayout.class);
    target.editHospitalName = Utils.findRequiredViewAsType(source, R.id.edit_hospital_name, "field 'editHospitalName'", EditText.class);
    target.llHospitalName = Utils.findRequiredViewAsType(source, R.id.ll_hospital_name, "field 'llHospitalName'", LinearLayout.class);
    // imageMinus and imageAdd both route to onViewClick like the other clickable views, while
    // textMonth between them is bound without a listener.
    view = Utils.findRequiredView(source, R.id.image_minus, "field 'imageMinus' and method 'onViewClick'");
    target.imageMinus = Utils.castView(view, R.id.image_minus, "field 'imageMinus'", ImageView.class);
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onViewClick'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llServiceMonth = Utils.findRequiredViewAsType(source, R.id.ll_service_month, "field 'llServiceMonth'", LinearLayout.class);
    target.textServiceUnit = Utils.findRequiredViewAsType(source, R.id.text_service_time_unit, "field 'textServiceUnit'", TextView.class);
    target.llHospitalBody = Utils.findRequiredViewAsType(source, R.id.ll_hospital_body, "field 'llHospitalBody'", LinearLayout.class);
    target.textServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_object_name, "field 'textServiceName'", TextView.class);
    target.textServiceKind = Utils.findRequiredViewAsType(source, R.id.tv_service_kind, "field 'textServiceKind'", TextView.class);
    target.llKindLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_kind, "field 'llKindLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationInfoView target = this.target;
    // A second call throws instead of silently doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding stops holding the ReservationInfoView before
    // its fields are emptied.
    this.target = null;

    // Nulling each field lets the child views be released even if the ReservationInfoView object
    // lives on; code that reads these fields after unbind sees null.
    target.tvServiceTime = null;
    target.editContactPhone = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rgroupSex = null;
    target.tvServiceAddress = null;
    target.tvTicketBg = null;
    target.tvServiceTicket = null;
    target.ivGoTicket = null;
    target.editServiceAge = null;
    target.editServiceDescribe = null;
    target.editServiceName = null;
    target.editContactName = null;
    target.llGoTicket = null;
    target.rbHospitalYes = null;
    target.rbHospitalNo = null;
    target.rgroupHospital = null;
    target.llHospitalIn = null;
    target.editHospitalName = null;
    target.llHospitalName = null;
    target.imageMinus = null;
    target.textMonth = null;
    target.imageAdd = null;
    target.llServiceMonth = null;
    target.textServiceUnit = null;
    target.llHospitalBody = null;
    target.textServiceName = null;
    target.textServiceKind = null;
    target.llKindLayout = null;

    // Listeners are removed because each anonymous listener captures target; leaving them set
    // would keep the target reachable from the view tree.
    viewServiceTime.setOnClickListener(null);
    viewServiceTime = null;
    viewServiceAddress.setOnClickListener(null);
    viewServiceAddress = null;
    viewGoTicket.setOnClickListener(null);
    viewGoTicket = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
