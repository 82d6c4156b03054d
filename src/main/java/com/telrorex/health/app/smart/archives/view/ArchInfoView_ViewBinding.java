/*
 * Wires an ArchInfoView form to its layout: each required view is looked up in source by resource
 * id, cast to its widget type and stored in the matching target field. Two LinearLayout rows also
 * get debounced click listeners that forward to target.OnViewClick. unbind undoes all of this by
 * nulling the fields, detaching both listeners and dropping target. A second unbind call throws
 * IllegalStateException.
 */
package com.telrorex.health.app.smart.archives.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ArchInfoView_ViewBinding<T extends ArchInfoView> implements Unbinder {
  /**
   * The bound object; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The daily-work row is kept here so unbind can remove the click listener set on it.
   */
  private View dealDailyWorkView;

  /**
   * The sick-body row is kept for the same reason, so its listener can be detached in unbind.
   */
  private View sickBodyView;

  @UiThread
  public ArchInfoView_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for the two rows that need both a field and a click listener.
    View view;
    target.textServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_object_name, "field 'textServiceName'", TextView.class);
    target.editServiceName = Utils.findRequiredViewAsType(source, R.id.edit_service_name, "field 'editServiceName'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", CheckBox.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", CheckBox.class);
    target.rgroupSex = Utils.findRequiredViewAsType(source, R.id.rgroup_sex, "field 'rgroupSex'", LinearLayout.class);
    target.editServiceAge = Utils.findRequiredViewAsType(source, R.id.edit_service_age, "field 'editServiceAge'", EditText.class);
    target.editServiceHeight = Utils.findRequiredViewAsType(source, R.id.edit_service_height, "field 'editServiceHeight'", EditText.class);
    target.editServiceWeight = Utils.findRequiredViewAsType(source, R.id.edit_service_weight, "field 'editServiceWeight'", EditText.class);
    target.tvDailyWork = Utils.findRequiredViewAsType(source, R.id.tv_daily_work, "field 'tvDailyWork'", TextView.class);
    // The lookup and the cast are done in two steps because the raw View is needed for the
    // listener as well as for the field. The description names both the field and the method, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.ll_deal_daily_work, "field 'llDealDailyWork' and method 'OnViewClick'");
    target.llDealDailyWork = Utils.castView(view, R.id.ll_deal_daily_work, "field 'llDealDailyWork'", LinearLayout.class);
    dealDailyWorkView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches OnViewClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same OnViewClick, and the view passed in is the only thing that tells
        // them apart.
        target.OnViewClick(p0);
      }
    });
    target.rbOperationYes = Utils.findRequiredViewAsType(source, R.id.rb_operation_yes, "field 'rbOperationYes'", CheckBox.class);
    target.rbOperationNo = Utils.findRequiredViewAsType(source, R.id.rb_operation_no, "field 'rbOperationNo'", CheckBox.class);
    target.rbMedicalYes = Utils.findRequiredViewAsType(source, R.id.rb_medical_yes, "field 'rbMedicalYes'", CheckBox.class);
    target.rbMedicalNo = Utils.findRequiredViewAsType(source, R.id.rb_medical_no, "field 'rbMedicalNo'", CheckBox.class);
    target.tvChooseIll = Utils.findRequiredViewAsType(source, R.id.tv_choose_ill, "field 'tvChooseIll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sick_body, "field 'llSickBody' and method 'OnViewClick'");
    target.llSickBody = Utils.castView(view, R.id.ll_sick_body, "field 'llSickBody'", LinearLayout.class);
    sickBodyView = view;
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
    // Guards against a double unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textServiceName = null;
    target.editServiceName = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rgroupSex = null;
    target.editServiceAge = null;
    target.editServiceHeight = null;
    target.editServiceWeight = null;
    target.tvDailyWork = null;
    target.llDealDailyWork = null;
    target.rbOperationYes = null;
    target.rbOperationNo = null;
    target.rbMedicalYes = null;
    target.rbMedicalNo = null;
    target.tvChooseIll = null;
    target.llSickBody = null;

    // Detaching the listeners stops these views from keeping a reference to target through the
    // anonymous classes.
    dealDailyWorkView.setOnClickListener(null);
    dealDailyWorkView = null;
    sickBodyView.setOnClickListener(null);
    sickBodyView = null;

    this.target = null;
  }
}
