/*
 * Binds the detail activity's five fields and four clickable views from the layout, and sends
 * every click to OnViewClick through debouncing listeners. Each clickable view is kept in a field
 * of this binding so that unbind can detach its listener. unbind then nulls the activity's fields
 * and the target, and a second unbind call throws. btn_order_now is the only view that serves as
 * both a field and a click target.
 */
package com.telrorex.health.app.product.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;

public class ProductCardDetailActivity_ViewBinding<T extends ProductCardDetailActivity> implements Unbinder {
    protected T target;
    /**
     * These four views are held only so unbind can detach their listeners.
     */
    private View orderNowView;
    private View backView;
    private View shareView;
    private View callView;

    @UiThread
    public ProductCardDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;


        target.mProductBrowse = Utils.findRequiredViewAsType(source, R.id.product_browse, "field 'mProductBrowse'", BaseWebView.class);
        View view;
        // One lookup serves both the btnOrderNow field and the click binding, so its message names
        // both.
        view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'btnOrderNow' and method 'OnViewClick'");
        target.btnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'btnOrderNow'", Button.class);
        orderNowView = view;
        orderNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_body, "field 'llBottomLayout'", LinearLayout.class);
        // The back, share and call views are method-only bindings. They are never stored on the
        // activity, only in this binding.
        backView = Utils.findRequiredView(source, R.id.back_btn, "method 'OnViewClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.image_detail_share, "method 'OnViewClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        callView = Utils.findRequiredView(source, R.id.btn_call_now, "method 'OnViewClick'");
        callView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if unbind already ran, because target was set to null then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProductBrowse = null;
        target.btnOrderNow = null;
        target.mTvProductName = null;
        target.stateView = null;
        target.llBottomLayout = null;

        // Detaching the four listeners drops their references to the activity before the view
        // fields are cleared.
        orderNowView.setOnClickListener(null);
        orderNowView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        callView.setOnClickListener(null);
        callView = null;

        this.target = null;
    }
}
