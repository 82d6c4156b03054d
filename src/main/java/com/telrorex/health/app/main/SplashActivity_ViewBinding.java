/*
 * Binds SplashActivity's three view fields, the image, its panel and the skip label, from a source
 * view. unbind nulls all three again, and a second call throws.
 */
package com.telrorex.health.app.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup requires its id in source as the stated type; otherwise it fails and names the
    // field in the error.
    target.ivSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_second_icon, "field 'ivSecondIcon'", ImageView.class);
    target.rlSecondSplash = Utils.findRequiredViewAsType(source, R.id.rl_second_splash, "field 'rlSecondSplash'", RelativeLayout.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is cleared before the fields, so repeat calls fail here and never touch the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSecondIcon = null;
    target.rlSecondSplash = null;
    // With tvJump null, the countdown's null checks keep a late tick or finish from using the
    // removed label.
    target.tvJump = null;
  }
}
