/*
 * Connects FXDetailWebActivity to its layout: the constructor fills the title bar, the web
 * container and the status view fields from source, and unbind nulls them and the target. No click
 * listeners are bound here.
 */
package com.telrorex.health.app.fuxing.product;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

public class FXDetailWebActivity_ViewBinding<T extends FXDetailWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FXDetailWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type, so all three views
    // must exist in the layout.
    target.titleHealthDetail = Utils.findRequiredViewAsType(source, R.id.title_health_detail, "field 'titleHealthDetail'", BaseTitleView.class);
    target.mLLWebParent = Utils.findRequiredViewAsType(source, R.id.ll_middle_body, "field 'mLLWebParent'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleHealthDetail = null;
    target.mLLWebParent = null;
    target.statusView = null;

    // With target cleared, a second unbind fails at the guard above.
    this.target = null;
  }
}
