/*
 * Connects CityListActivity's layout views to its fields and makes OnViewClick the click listener
 * of the back, location-text and retry views. The constructor looks up each view by id and casts
 * it to the field's type. It keeps the three clickable views so that unbind can remove their
 * listeners. unbind clears every field and listener and refuses a second call.
 */
package com.telrorex.health.app.city;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class CityListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind be detected.
   */
  private CityListActivity target;

  private View backLocationView;

  private View locationCityView;

  private View retryLocationView;

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_location, "field 'backLocation' and method 'OnViewClick'");
    target.backLocation = Utils.castView(view, R.id.back_location, "field 'backLocation'", ImageView.class);
    backLocationView = view;
    // A debouncing listener drops a click that comes right after another, so a double tap does not
    // call OnViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity' and method 'OnViewClick'");
    target.tvLocationCity = Utils.castView(view, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
    locationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry_location, "field 'buttonTryLocation' and method 'OnViewClick'");
    target.buttonTryLocation = Utils.castView(view, R.id.btn_retry_location, "field 'buttonTryLocation'", Button.class);
    retryLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    // Throws on a second call, because the target and the stored views were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLocation = null;
    target.layoutTitle = null;
    target.tvLocationCity = null;
    target.recycleView = null;
    target.buttonTryLocation = null;
    target.ivRefresh = null;

    // Removing the listeners stops the anonymous classes from holding the activity through the
    // views.
    backLocationView.setOnClickListener(null);
    backLocationView = null;
    locationCityView.setOnClickListener(null);
    locationCityView = null;
    retryLocationView.setOnClickListener(null);
    retryLocationView = null;
  }
}
