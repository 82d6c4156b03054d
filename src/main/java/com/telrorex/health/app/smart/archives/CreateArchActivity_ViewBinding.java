/*
 * Connects CreateArchActivity's six view fields and the arrow's click handler to a root view, and
 * undoes both in unbind. The arrow view is looked up once and used both as the ivArrow field and
 * as the source of clicks for onClickView.
 */
package com.telrorex.health.app.smart.archives;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.smart.archives.view.ArchInfoView;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.BaseTitleView;

public class CreateArchActivity_ViewBinding<T extends CreateArchActivity> implements Unbinder {
  protected T target;

  private View viewSpread;

  @UiThread
  public CreateArchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.createTitle = Utils.findRequiredViewAsType(source, R.id.title_create_record, "field 'createTitle'", BaseTitleView.class);
    target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'", AutoFlowLayout.class);
    // findRequiredView followed by castView returns the same view for the field and the listener,
    // and viewSpread keeps it so unbind can detach the listener later.
    View view = Utils.findRequiredView(source, R.id.iv_spread, "field 'ivArrow' and method 'onClickView'");
    target.ivArrow = Utils.castView(view, R.id.iv_spread, "field 'ivArrow'", ImageView.class);
    viewSpread = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one, so a double tap cannot
    // flip the arrow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.llServiceTagBody = Utils.findRequiredViewAsType(source, R.id.ll_service_tag_body, "field 'llServiceTagBody'", LinearLayout.class);
    target.mLlObjectBody = Utils.findRequiredViewAsType(source, R.id.rl_object_body, "field 'mLlObjectBody'", RelativeLayout.class);
    target.mArchInfoView = Utils.findRequiredViewAsType(source, R.id.arch_info_view, "field 'mArchInfoView'", ArchInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.createTitle = null;
    target.mFlowTagLayout = null;
    target.ivArrow = null;
    target.llServiceTagBody = null;
    target.mLlObjectBody = null;
    target.mArchInfoView = null;

    // Removing the listener drops the anonymous click handler, and with it the reference it holds
    // to the activity.
    viewSpread.setOnClickListener(null);
    viewSpread = null;

    this.target = null;
  }
}
