/*
 * Binds TicketActivity's tab strip and pager by id and routes back-button clicks to OnViewClick.
 * unbind undoes both.
 */
package com.telrorex.health.app.order.ticket;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TicketActivity_ViewBinding implements Unbinder {
  private TicketActivity target;

  /**
   * Kept so that unbind can detach the listener from the back button.
   */
  private View backView;

  @UiThread
  public TicketActivity_ViewBinding(final TicketActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mSmartTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_ticket, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_ticket, "method 'OnViewClick'");
    backView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while an earlier one is still
    // being handled, so rapid taps finish the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call. Otherwise it nulls the fields and removes the listener, so the
    // button no longer refers to the activity.
    TicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTab = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
