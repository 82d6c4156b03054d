/*
 * Binds HomeMainFragment's views: it looks up the required refresh layout, recycler view, city
 * label and state view in the given root and assigns them to the fragment fields. City label
 * clicks go through a debouncing listener to OnLocationCityClick. unbind reverses this once,
 * clearing the fields and the click listener, and calling it again throws.
 */
package com.telrorex.health.app.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.net.refresh.XSwipeRefreshLayout;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  private View cityNameView;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mSrlRoot'", XSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click binding; the description names both for the
    // error thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'textCityName' and method 'OnLocationCityClick'");
    target.textCityName = Utils.castView(view, R.id.tv_city_name, "field 'textCityName'", TextView.class);
    cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnLocationCityClick();
      }
    });
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.mSrlRoot = null;
    target.mRecyclerView = null;
    target.textCityName = null;
    target.stateView = null;

    // The city label view is kept in a field only so that its listener can be removed here.
    cityNameView.setOnClickListener(null);
    cityNameView = null;
  }
}
