/*
 * Looks up views in the fragment's layout, stores them in the target fragment's fields, and sends
 * clicks on five of them to the target's onViewClicked; unbind later reverses both steps. The
 * constructor must run on the UI thread with the inflated view as source. The five clickable views
 * are also kept here, so unbind can detach their listeners after the target's fields have been
 * cleared.
 */
package com.telrorex.health.app.smart.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.health.R;
import com.telrorex.health.widget.DragImageView;
import com.telrorex.health.widget.banner.Banner;
import com.telrorex.health.widget.view.StatusView;

public class SmartMainFragment_ViewBinding<T extends SmartMainFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null means the bindings are already
     * gone.
     */
    protected T target;

    /**
     * References kept only for unbind, so listeners can be removed from these views without
     * reading the target's fields.
     */
    private View tvServerTargetView;
    private View ivServerTargetView;
    private View tvMyWatchView;
    private View ivSmartWatchView;
    private View dragView;

    @UiThread
    public SmartMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from source or
        // the view has the wrong type, so a layout change fails here rather than later with a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_server_target, "field 'tvServerTarget' and method 'onViewClicked'");
        target.tvServerTarget = (TextView) Utils.castView(view, R.id.tv_server_target, "field 'tvServerTarget'", TextView.class);
        tvServerTargetView = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call this one method and pass the clicked view, so the
                // handler must tell them apart by that view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_server_target, "field 'ivServerTarget' and method 'onViewClicked'");
        target.ivServerTarget = (ImageView) Utils.castView(view, R.id.iv_server_target, "field 'ivServerTarget'", ImageView.class);
        ivServerTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_watch, "field 'tvMyWatch' and method 'onViewClicked'");
        target.tvMyWatch = (TextView) Utils.castView(view, R.id.tv_my_watch, "field 'tvMyWatch'", TextView.class);
        tvMyWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivSmartPower is bound without a click listener, so it has no entry among the kept views.
        target.ivSmartPower = Utils.findRequiredViewAsType(source, R.id.iv_smart_power, "field 'ivSmartPower'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_smart_watch, "field 'ivSmartWatch' and method 'onViewClicked'");
        target.ivSmartWatch = (ImageView) Utils.castView(view, R.id.iv_smart_watch, "field 'ivSmartWatch'", ImageView.class);
        ivSmartWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.llSmartData = Utils.findRequiredViewAsType(source, R.id.ll_smart_data, "field 'llSmartData'", LinearLayout.class);
        target.recycleSmartList = Utils.findRequiredViewAsType(source, R.id.recycle_smart_list, "field 'recycleSmartList'", RecyclerView.class);
        // The field name and the id differ: rlBannerData holds the view with id rl_no_smart_data.
        target.rlBannerData = Utils.findRequiredViewAsType(source, R.id.rl_no_smart_data, "field 'rlBannerData'", RelativeLayout.class);
        target.bannerSmart = Utils.findRequiredViewAsType(source, R.id.banner_smart, "field 'bannerSmart'", Banner.class);
        target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.drag_view, "field 'mDragView' and method 'onViewClicked'");
        // No explicit cast is written here because castView already returns the requested
        // DragImageView type.
        target.mDragView = Utils.castView(view, R.id.drag_view, "field 'mDragView'", DragImageView.class);
        dragView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field means the fragment keeps no reference to a view hierarchy
        // that has been torn down.
        target.tvServerTarget = null;
        target.ivServerTarget = null;
        target.tvMyWatch = null;
        target.ivSmartPower = null;
        target.ivSmartWatch = null;
        target.statusView = null;
        target.llSmartData = null;
        target.recycleSmartList = null;
        target.rlBannerData = null;
        target.bannerSmart = null;
        target.ptrRefresh = null;
        target.mDragView = null;

        // Removing each listener breaks the link from the view back to the target through the
        // anonymous listener.
        tvServerTargetView.setOnClickListener(null);
        tvServerTargetView = null;
        ivServerTargetView.setOnClickListener(null);
        ivServerTargetView = null;
        tvMyWatchView.setOnClickListener(null);
        tvMyWatchView = null;
        ivSmartWatchView.setOnClickListener(null);
        ivSmartWatchView = null;
        dragView.setOnClickListener(null);
        dragView = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
