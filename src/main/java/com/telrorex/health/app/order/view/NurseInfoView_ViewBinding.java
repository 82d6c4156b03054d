/*
 * Assigns NurseInfoView's eight text fields from a source view by id and nulls them on unbind,
 * which can run only once per binding.
 */
package com.telrorex.health.app.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class NurseInfoView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  private NurseInfoView target;

  @UiThread
  public NurseInfoView_ViewBinding(NurseInfoView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView; the quoted field
    // name appears in that error message.
    target.mTvNurseSex = Utils.findRequiredViewAsType(source, R.id.tv_nurse_sex, "field 'mTvNurseSex'", TextView.class);
    target.mTvNurseAge = Utils.findRequiredViewAsType(source, R.id.tv_nurse_age, "field 'mTvNurseAge'", TextView.class);
    target.mTvNurseAddress = Utils.findRequiredViewAsType(source, R.id.tv_nurse_address, "field 'mTvNurseAddress'", TextView.class);
    target.mTvNurseLanguage = Utils.findRequiredViewAsType(source, R.id.tv_nurse_language, "field 'mTvNurseLanguage'", TextView.class);
    target.mTvNurseMarriage = Utils.findRequiredViewAsType(source, R.id.tv_nurse_marriage, "field 'mTvNurseMarriage'", TextView.class);
    target.mTvNurseExperience = Utils.findRequiredViewAsType(source, R.id.tv_nurse_experience, "field 'mTvNurseExperience'", TextView.class);
    target.mTvNurseWeight = Utils.findRequiredViewAsType(source, R.id.tv_nurse_weight, "field 'mTvNurseWeight'", TextView.class);
    target.mTvNursePersonalNumber = Utils.findRequiredViewAsType(source, R.id.tv_nurse_personal_number, "field 'mTvNursePersonalNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseInfoView target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setViewData on the view would dereference these null fields.
    target.mTvNurseSex = null;
    target.mTvNurseAge = null;
    target.mTvNurseAddress = null;
    target.mTvNurseLanguage = null;
    target.mTvNurseMarriage = null;
    target.mTvNurseExperience = null;
    target.mTvNurseWeight = null;
    target.mTvNursePersonalNumber = null;
  }
}
