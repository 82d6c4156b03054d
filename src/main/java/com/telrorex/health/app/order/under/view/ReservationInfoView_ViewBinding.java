/*
 * Binds a ReservationInfoView to its layout. The constructor finds each widget under source by id,
 * casts it to the declared type, and writes it into a field of the target. Six of those views also
 * get click handlers that pass the clicked view to the target's onViewClick. unbind undoes both
 * steps: it nulls every field, then detaches the listeners through privately held references. The
 * constructor must complete before the target reads its fields, and a second unbind call throws.
 */
package com.telrorex.health.app.order.under.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class ReservationInfoView_ViewBinding<T extends ReservationInfoView> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; its null state is the only record that the
   * binding was released.
   */
  protected T target;

  /**
   * Each of the six click sources is also a target field here. unbind nulls the target's fields
   * before it removes listeners, so these private copies are what make that removal possible.
   */
  private View serviceTimeView;

  private View serviceAddressView;

  private View minusView;

  private View goTicketView;

  private View addView;

  private View serviceNurseView;

  /**
   * Must run on the main thread. Every lookup is required: a missing id or a wrong view type
   * throws at once, and the quoted description names the field in the message.
   */
  @UiThread
  public ReservationInfoView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View and cast afterward, so one instance serves as both field and listener
    // host; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime' and method 'onViewClick'");
    target.tvServiceTime = Utils.castView(view, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    serviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.editContactPhone = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'editContactPhone'", EditText.class);
    // The sex choices are bound as CheckBox and their container as LinearLayout, so the target's
    // fields must accept these exact types.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", CheckBox.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", CheckBox.class);
    target.rgroupSex = Utils.findRequiredViewAsType(source, R.id.rgroup_sex, "field 'rgroupSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_service_address, "field 'tvServiceAddress' and method 'onViewClick'");
    target.tvServiceAddress = Utils.castView(view, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    serviceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTicketBg = Utils.findRequiredViewAsType(source, R.id.tv_ticket_bg, "field 'tvTicketBg'", TextView.class);
    // This id must hold the custom ViewWithMoney widget; a plain TextView at that id fails the
    // cast during binding.
    target.tvServiceTicket = Utils.findRequiredViewAsType(source, R.id.view_service_ticket, "field 'tvServiceTicket'", ViewWithMoney.class);
    target.ivGoTicket = Utils.findRequiredViewAsType(source, R.id.iv_go_ticket, "field 'ivGoTicket'", ImageView.class);
    target.editServiceAge = Utils.findRequiredViewAsType(source, R.id.edit_service_age, "field 'editServiceAge'", EditText.class);
    target.editServiceDescribe = Utils.findRequiredViewAsType(source, R.id.edit_service_describe, "field 'editServiceDescribe'", ControlEditText.class);
    target.editServiceName = Utils.findRequiredViewAsType(source, R.id.edit_service_name, "field 'editServiceName'", EditText.class);
    target.editContactName = Utils.findRequiredViewAsType(source, R.id.edit_contact_name, "field 'editContactName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_go_ticket, "field 'llGoTicket' and method 'onViewClick'");
    target.llGoTicket = Utils.castView(view, R.id.ll_go_ticket, "field 'llGoTicket'", LinearLayout.class);
    goTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Because the lookups are required, the hospital rows must exist in the inflated layout even
    // when hidden; only presence matters, not visibility.
    target.rbHospitalYes = Utils.findRequiredViewAsType(source, R.id.rb_hospital_yes, "field 'rbHospitalYes'", RadioButton.class);
    target.rbHospitalNo = Utils.findRequiredViewAsType(source, R.id.rb_hospital_no, "field 'rbHospitalNo'", RadioButton.class);
    target.rgroupHospital = Utils.findRequiredViewAsType(source, R.id.rgroup_hospital, "field 'rgroupHospital'", RadioGroup.class);
    target.llHospitalIn = Utils.findRequiredViewAsType(source, R.id.ll_hospital_in, "field 'llHospitalIn'", LinearLayout.class);
    target.editHospitalName = Utils.findRequiredViewAsType(source, R.id.edit_hospital_name, "field 'editHospitalName'", EditText.class);
    target.llHospitalName = Utils.findRequiredViewAsType(source, R.id.ll_hospital_name, "field 'llHospitalName'", LinearLayout.class);
    // The minus and add images are both fields and click sources, and each passes itself to
    // onViewClick. The target can therefore tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.image_minus, "field 'imageMinus' and method 'onViewClick'");
    target.imageMinus = Utils.castView(view, R.id.image_minus, "field 'imageMinus'", ImageView.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onViewClick'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llServiceMonth = Utils.findRequiredViewAsType(source, R.id.ll_service_month, "field 'llServiceMonth'", LinearLayout.class);
    // The id and the field name differ here. The description uses the field name, so a failure
    // message points to textServiceUnit rather than to the id.
    target.textServiceUnit = Utils.findRequiredViewAsType(source, R.id.text_service_time_unit, "field 'textServiceUnit'", TextView.class);
    target.llHospitalBody = Utils.findRequiredViewAsType(source, R.id.ll_hospital_body, "field 'llHospitalBody'", LinearLayout.class);
    target.textServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_object_name, "field 'textServiceName'", TextView.class);
    target.textServiceKind = Utils.findRequiredViewAsType(source, R.id.tv_service_kind, "field 'textServiceKind'", TextView.class);
    target.llKindLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_kind, "field 'llKindLayout'", LinearLayout.class);
    // The nurse row is the last click source bound, and like the others it routes to onViewClick
    // with the row itself as argument.
    view = Utils.findRequiredView(source, R.id.ll_service_nurse, "field 'llServiceNurse' and method 'onViewClick'");
    target.llServiceNurse = Utils.castView(view, R.id.ll_service_nurse, "field 'llServiceNurse'", LinearLayout.class);
    serviceNurseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvNurseTag = Utils.findRequiredViewAsType(source, R.id.tv_nurse_tag, "field 'tvNurseTag'", TextView.class);
    target.tvNurseTips = Utils.findRequiredViewAsType(source, R.id.tv_nurse_tips, "field 'tvNurseTips'", TextView.class);
    target.tvWhereDes = Utils.findRequiredViewAsType(source, R.id.tv_where_des, "field 'tvWhereDes'", TextView.class);
    target.llInputHospitalBody = Utils.findRequiredViewAsType(source, R.id.ll_input_hospital_body, "field 'llInputHospitalBody'", LinearLayout.class);
    target.mEtBedPosition = Utils.findRequiredViewAsType(source, R.id.edit_input_hospital_position, "field 'mEtBedPosition'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, before any field or listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound; nothing below reads them, so this order
    // carries no dependency.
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
    target.llServiceNurse = null;
    target.tvNurseTag = null;
    target.tvNurseTips = null;
    target.tvWhereDes = null;
    target.llInputHospitalBody = null;
    target.mEtBedPosition = null;

    // By this point every target field is null, which is why the listeners are removed through the
    // private references rather than through the target.
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    serviceAddressView.setOnClickListener(null);
    serviceAddressView = null;
    goTicketView.setOnClickListener(null);
    goTicketView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    addView.setOnClickListener(null);
    addView = null;
    serviceNurseView.setOnClickListener(null);
    serviceNurseView = null;

    // Cleared last, so the null check at the top of unbind treats the binding as spent.
    this.target = null;
  }
}
