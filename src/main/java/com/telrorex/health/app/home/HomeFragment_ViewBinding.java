/*
 * Wires a HomeFragment to its inflated layout: the constructor finds the city-name text, home
 * list, refresh layout and status view by id, stores them in the fragment's fields and sends
 * city-name taps to OnLocationCityClick. unbind clears all of this and works once per binding.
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

import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.health.R;
import com.telrorex.health.widget.view.StatusView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is nulled.
   */
  private View cityNameView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName' and method 'OnLocationCityClick'");
    target.tvCityName = Utils.castView(view, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    cityNameView = view;
    // Rapid repeated taps are debounced, so OnLocationCityClick is not fired several times in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnLocationCityClick();
      }
    });
    target.recycleHomeList = Utils.findRequiredViewAsType(source, R.id.recycle_home_list, "field 'recycleHomeList'", RecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the first call clears it last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCityName = null;
    target.recycleHomeList = null;
    target.ptrRefresh = null;
    target.statusView = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    cityNameView.setOnClickListener(null);
    cityNameView = null;

    this.target = null;
  }
}
