/*
 * Binds the activity's view fields by id and sends clicks on the back, share, order and call
 * buttons to OnViewClick. The constructor looks up each required view, casts it where a typed
 * field needs that, and keeps the four clickable views. unbind clears all twelve bound fields and
 * detaches those listeners. It may run only once, because a second call throws
 * IllegalStateException.
 */
package com.telrorex.health.app.home.product;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.widget.stickhead.StickHeaderLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ProductDetailMainActivity_ViewBinding implements Unbinder {
  private ProductDetailMainActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View backBtnView;

  private View shareView;

  private View orderNowView;

  private View callNowView;

  @UiThread
  public ProductDetailMainActivity_ViewBinding(ProductDetailMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnViewClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener forwards the click to OnViewClick, which switches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClick(clicked);
      }
    });
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_detail_share, "field 'imageDetailShare' and method 'OnViewClick'");
    target.imageDetailShare = Utils.castView(view, R.id.image_detail_share, "field 'imageDetailShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClick(clicked);
      }
    });
    target.mSmartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_bottom, "field 'mViewPager'", ViewPager.class);
    // mTopView stays an untyped View, so no cast is needed; init looks up its child views.
    target.mTopView = Utils.findRequiredView(source, R.id.frame_top, "field 'mTopView'");
    target.mStickRoot = Utils.findRequiredViewAsType(source, R.id.stick_root, "field 'mStickRoot'", StickHeaderLayout.class);
    target.mMealBrowse = Utils.findRequiredViewAsType(source, R.id.meal_browse, "field 'mMealBrowse'", BaseWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'btnOrderNow' and method 'OnViewClick'");
    target.btnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'btnOrderNow'", Button.class);
    orderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClick(clicked);
      }
    });
    target.textPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'textPrePrice'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_body, "field 'llBottomLayout'", LinearLayout.class);
    // btn_call_now has no field in the activity, so it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_call_now, "method 'OnViewClick'");
    callNowView = view;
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
    ProductDetailMainActivity target = this.target;
    // Clearing target right after this check makes any second call fail here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTvProductName = null;
    target.imageDetailShare = null;
    target.mSmartTab = null;
    target.mViewPager = null;
    target.mTopView = null;
    target.mStickRoot = null;
    target.mMealBrowse = null;
    target.btnOrderNow = null;
    target.textPrePrice = null;
    target.stateView = null;
    target.llBottomLayout = null;

    // Removing the listeners stops clicks from reaching OnViewClick after the fields have been
    // cleared.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    orderNowView.setOnClickListener(null);
    orderNowView = null;
    callNowView.setOnClickListener(null);
    callNowView = null;
  }
}
