package com.telrorex.health.app.order.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the tab strip and the pager of OrderMainFragment to the views with ids tabs and
 * viewpager_order, and unbind releases them again.
 */
public class OrderMainFragment_ViewBinding implements Unbinder {
  private OrderMainFragment target;

  @UiThread
  public OrderMainFragment_ViewBinding(OrderMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The string names the field in that error.
    target.mSmartTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mSmartTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_order, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMainFragment target = this.target;
    // Only one unbind call is allowed. Because target was nulled, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTab = null;
    target.mViewPager = null;
  }
}
