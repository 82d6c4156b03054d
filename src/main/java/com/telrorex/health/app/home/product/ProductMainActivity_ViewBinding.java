/*
 * Connects ProductMainActivity's bound view fields and its four click targets to views inside the
 * given source view, and undoes this in unbind. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the target. The four clickable views are also kept
 * here so that unbind can remove their listeners. A binding can be unbound only once, and
 * afterwards the target's view fields are null.
 */
package com.telrorex.health.app.home.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.telrorex.health.app.home.product.view.CoordinatorTabLayout;

public class ProductMainActivity_ViewBinding implements Unbinder {
    private ProductMainActivity target;
    /**
     * These are held here because back, share and call have no field on the target. The references
     * also outlive the target fields that unbind clears.
     */
    private View viewOrderNow;
    private View viewShare;
    private View viewCallNow;
    private View viewBack;

    @UiThread
    public ProductMainActivity_ViewBinding(final ProductMainActivity target, View source) {
        this.target = target;

        View view;
        target.mMealBrowse = Utils.findRequiredViewAsType(source, R.id.meal_browse, "field 'mMealBrowse'", BaseWebView.class);
        // btn_order_now is both a field and a click target, so it is looked up once, cast, and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'btnOrderNow' and method 'OnViewClick'");
        target.btnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'btnOrderNow'", Button.class);
        viewOrderNow = view;
        // Every listener forwards to OnViewClick, which switches on the clicked view's id.
        // ButterKnife's DebouncingOnClickListener drops a rapid second click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClick(clicked);
            }
        });
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mCoordinatorTabLayout = Utils.findRequiredViewAsType(source, R.id.coordinatortablayout, "field 'mCoordinatorTabLayout'", CoordinatorTabLayout.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_body, "field 'llBottomLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_detail_share, "method 'OnViewClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call_now, "method 'OnViewClick'");
        viewCallNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductMainActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail instead of clearing views
        // twice.
        this.target = null;

        target.mMealBrowse = null;
        target.btnOrderNow = null;
        target.mTvProductName = null;
        target.stateView = null;
        target.mViewPager = null;
        target.mCoordinatorTabLayout = null;
        target.llBottomLayout = null;

        // Detaches the listeners so the views no longer call back into the activity.
        viewOrderNow.setOnClickListener(null);
        viewOrderNow = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCallNow.setOnClickListener(null);
        viewCallNow = null;
    }
}
