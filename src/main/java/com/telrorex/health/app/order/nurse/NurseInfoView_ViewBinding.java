/*
 * Connects a NurseInfoView's eight TextView fields to the views with matching ids inside a source
 * view, and clears them again. The constructor fills every field at once. unbind sets them all to
 * null and drops the target, so a binding can be cleared only once.
 */
package com.telrorex.health.app.order.nurse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class NurseInfoView_ViewBinding<T extends NurseInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public NurseInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the quoted
    // field in the message, so the layout must contain all eight ids.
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
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here instead of writing to a
    // released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNurseSex = null;
    target.mTvNurseAge = null;
    target.mTvNurseAddress = null;
    target.mTvNurseLanguage = null;
    target.mTvNurseMarriage = null;
    target.mTvNurseExperience = null;
    target.mTvNurseWeight = null;
    target.mTvNursePersonalNumber = null;

    this.target = null;
  }
}
