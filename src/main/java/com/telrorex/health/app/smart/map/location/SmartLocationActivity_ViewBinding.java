/*
 * Binds the title bar, map view, refresh button and status view of the location screen to the
 * activity's fields, and clears them again in unbind. No click listeners are set here; the
 * activity registers its own in initListener.
 */
package com.telrorex.health.app.smart.map.location;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

public class SmartLocationActivity_ViewBinding<T extends SmartLocationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SmartLocationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from source or the view has another type.
        target.titleSmartLocation = Utils.findRequiredViewAsType(source, R.id.title_smart_location, "field 'titleSmartLocation'", BaseTitleView.class);
        target.mapLocation = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'mapLocation'", MapView.class);
        target.flRefreshMap = Utils.findRequiredViewAsType(source, R.id.fl_refresh_map, "field 'flRefreshMap'", FloatingActionButton.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleSmartLocation = null;
        target.mapLocation = null;
        target.flRefreshMap = null;
        target.statusView = null;

        this.target = null;
    }
}
