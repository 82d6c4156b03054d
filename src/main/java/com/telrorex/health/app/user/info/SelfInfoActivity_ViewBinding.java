/*
 * Connects SelfInfoActivity to its inflated layout. The constructor finds six required views by id
 * and stores them into the activity's fields. It then routes clicks on the back button and the
 * save button to OnViewClick. Each lookup passes a description of the field or method it serves,
 * and Butter Knife uses it in the error thrown when a view is missing or of the wrong type. unbind
 * nulls the six fields, removes both listeners and may run only once.
 */
package com.telrorex.health.app.user.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;

public class SelfInfoActivity_ViewBinding implements Unbinder {
  private SelfInfoActivity target;

  /**
   * Kept only to remove its click listener in unbind, because the activity has no field for the
   * back button.
   */
  private View viewBackBtn;

  private View viewButtonSave;

  @UiThread
  public SelfInfoActivity_ViewBinding(final SelfInfoActivity target, View source) {
    this.target = target;

    View view;
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'textMobile'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rgroup_sex, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'radioButtonFemale'", RadioButton.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'radioButtonMale'", RadioButton.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editTextName'", EditText.class);
    target.ivSelfIcon = Utils.findRequiredViewAsType(source, R.id.iv_self_icon, "field 'ivSelfIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnViewClick'");
    viewBackBtn = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a fast double tap on save does not send two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "method 'OnViewClick'");
    viewButtonSave = view;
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
    SelfInfoActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMobile = null;
    target.radioGroup = null;
    target.radioButtonFemale = null;
    target.radioButtonMale = null;
    target.editTextName = null;
    // Nulling the fields releases the activity's references to its views once they are no longer
    // bound.
    target.ivSelfIcon = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
  }
}
