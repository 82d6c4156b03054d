/*
 * Shows one product's details. It reads a product code and name from the launching intent and
 * builds a two-page pager, an H5 detail fragment and a comment fragment, under
 * CoordinatorTabLayout. It then requests the detail through ProductApi. ProductDetailCallback
 * routes the response: product type "05" gets a full-page web view with the user token appended,
 * and every other type is bound into the tabs and header by bindProductDetail. The loaded entity
 * in productDetail is shared by the order button, onResume and the binding code, so each of them
 * checks it for null until a request succeeds. A login event arriving on RxBus triggers a reload,
 * and the bottom bar is made invisible whenever an error state is shown.
 */
package com.telrorex.health.app.home.product;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.IpUtils;
import com.telrorex.common.util.SpanUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.intent.ActivityNavigator;
import com.telrorex.common.util.intent.IntentUtils;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.adapter.TabPagerAdapter;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.request.ProductDetailBody;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.dialog.ShareDialogHelper;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.home.meals.OrderMealActivity;
import com.telrorex.health.app.home.product.view.CommentFragment;
import com.telrorex.health.app.home.product.view.CoordinatorTabLayout;
import com.telrorex.health.app.home.product.view.ProductH5Fragment;
import com.telrorex.health.app.order.WaitOrderDetailActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.bus.EventReceiver;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.net.client.RequestHelper;
import com.telrorex.health.net.client.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;

/**
 * 产品详情
 */
public class ProductMainActivity extends AbsBaseActivity {

    /**
     * Made visible only when the loaded product has type "05"; any other type sets it to GONE.
     */
    @BindView(R.id.meal_browse)
    BaseWebView mMealBrowse;

    @BindView(R.id.btn_order_now)
    Button btnOrderNow;

    @BindView(R.id.tv_product_name)
    TextView mTvProductName;

    @BindView(R.id.state_view)
    MultiStateView stateView;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.coordinatortablayout)
    CoordinatorTabLayout mCoordinatorTabLayout;

    @BindView(R.id.ll_bottom_body)
    LinearLayout llBottomLayout;

    private ProductApi productApi;
    /**
     * One callback instance serves every load: the first load, both retry buttons and the login
     * event. loadProductDetail re-attaches this activity as its owner before each request.
     */
    private ProductDetailCallback detailCallback;

    /**
     * Null until the first successful response. OnViewClick, onResume and bindProductDetail all
     * branch on it.
     */
    private ProductDetailEntity productDetail;
    private CommentFragment commentFragment;
    private TabPagerAdapter pagerAdapter;
    private ProductH5Fragment productDetailFragment;
    private ArrayList<BaseFragment> fragments;
    private String productCode, productName;
    /**
     * Stays null if the loading layout has no R.id.loading_iv, which turns the start and stop
     * animation calls into no-ops. Its drawable is cast to AnimationDrawable, so the layout must
     * supply one.
     */
    private ImageView loadingImage;//加载动画
    private ArrayList<TagEntity> tagList;

    /**
     * Does nothing when either the text or the phone number is empty. The OK button dials through
     * DeviceUtils, and the cancel handler adds no action of its own.
     */
    private void showCallDialog(CharSequence content, final String phone) {
        if (StringUtils.isTextEmpty(content) || StringUtils.isEmpty(phone)) return;
        new AlertContentDialog.Builder(context)
                .setTitleText(content)
                .setCancelText("取消")
                .setOkText("呼叫")
                .setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick() {
                        DeviceUtils.callPhone(context, phone);
                    }
                })
                .build();
    }

    /**
     * One handler serves all four clickable views; ProductMainActivity_ViewBinding forwards each
     * click here, and the switch on the view id picks the action.
     */
    @OnClick({R.id.back_btn, R.id.btn_order_now, R.id.image_detail_share, R.id.btn_call_now})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn://返回
                Analytics.getInstance(this).trackEvent("product_detail_page_back");
                finish();
                break;
            case R.id.btn_order_now:
                // Disabled at once so that repeated taps cannot open several screens. onResume
                // re-enables it from the loaded detail when the user comes back.
                btnOrderNow.setEnabled(false);
                boolean isLogin = UserInfoManager.getInstance().isLogin();
                // A guest is sent to LoginActivity. A finished login reaches LoginResultCallback
                // as an ACTION_FROM_LOGIN event, which reloads the detail.
                if (!isLogin) {
                    Analytics.getInstance(this).trackEvent("login_from_order_immediate");
                    Intent intent = new Intent(this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "page_product_detail");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    // The user is logged in but the detail request has not answered yet.
                    if (productDetail == null) {
                        ToastUtils.show("请稍等");
                        return;
                    }
                    Analytics.getInstance(this).trackEvent("order_immediate_from_product_detail");
                    // Type "05" goes straight to meal ordering and skips the spec check below.
                    if ("05".equals(productDetail.getProductType())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product_detail_entity", productDetail);
                        ActivityNavigator.startActivity(this, OrderMealActivity.class, bundle);
                        return;
                    }
                    // The spec list picks the next screen. A null or empty list goes directly to
                    // WaitOrderDetailActivity; one or more specs go to ProductTypeActivity to
                    // choose a spec first. Every branch passes the entity under
                    // "product_detail_entity", the key ProductTypeActivity reads back.
                    ArrayList<ProductDetailEntity.ProductTypeEntity> specList = productDetail.getSpecList();
                    if (specList == null || specList.size() == 0) {//没类型
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product_detail_entity", productDetail);
                        ActivityNavigator.startActivity(this, WaitOrderDetailActivity.class, bundle);
                    } else {//有类型
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product_detail_entity", productDetail);
                        ActivityNavigator.startActivity(this, ProductTypeActivity.class, bundle);
                    }
                }
                break;
            case R.id.image_detail_share:
                /* 分享 */
                Analytics.getInstance(this).trackEvent("share_from_product_detail");
                new ShareDialogHelper(context).createDialog().show();
                break;
            case R.id.btn_call_now:
                callService();
                break;
        }
    }

    @Override
    protected void readIntentExtras(@Nullable Bundle savedInstanceState) {
        // productCode must be read before initViews runs, because initViewPager and
        // loadProductDetail both use it. mTvProductName must already be bound here.
        productCode = IntentUtils.getString(getIntent(), "productCode");
        productName = IntentUtils.getString(getIntent(), "productName");
        // The name from the intent is shown immediately. A successful response later overwrites it
        // with the product name from the server.
        if (!StringUtils.isEmpty(productName)) {
            mTvProductName.setText(productName);
        }
    }

    //设置商品详情
    public void setProductDetail(ProductDetailEntity productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_main;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // The state view is set up before the pager, and the tab layout is attached only after the
        // pager has its adapter. productApi and detailCallback must exist before loadProductDetail
        // is called.
        initStateView();
        initViewPager();
        mCoordinatorTabLayout.setupWithViewPager(mViewPager);
        productApi = ServiceFactory.getInstance().create(ProductApi.class);
        detailCallback = new ProductDetailCallback();
        RxBus.getInstance().subscribeIntent(new LoginResultCallback().bindActivity(this));
        // With no network, no request is made. State 4 is shown with its retry button and the
        // bottom bar is hidden.
        if (IpUtils.isNetworkAvailable(activity)) {
            loadProductDetail();
        } else {
            if (stateView != null) {
                // initStateView normally registers the state 4 layout already; it is registered
                // again only if it is missing.
                if (stateView.getView(4) == null) {
                    stateView.setViewForState(R.layout.base_net_error, 4);
                }
                stateView.setViewState(4);
                llBottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionHelper so that the callback registered in callService
        // receives onGranted or onDenied.
        com.telrorex.common.permission.PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is enabled when nothing has loaded yet (a tap then shows the wait toast),
        // when the type is "05", or when isCanOrder is true. For example, a loaded type "01"
        // product with isCanOrder false stays disabled.
        if (btnOrderNow != null) {
            btnOrderNow.setEnabled(productDetail == null || "05".equals(productDetail.getProductType())
                    || productDetail.isCanOrder());
        }
    }

    /**
     * Activity界面的返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The event is only tracked here, and super still handles the
        // key as usual.
        if (4 == keyCode) {
            Analytics.getInstance(this).trackEvent("product_detail_page_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化Viewpage
     */
    private void initViewPager() {
        // Reuses the existing list when there is one, so calling this again does not keep old
        // fragments in it.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // Page 0 is the H5 detail and page 1 the comments. bindProductDetail later supplies the
        // URL and the title that carries the evaluation count.
        productDetailFragment = new ProductH5Fragment();
        productDetailFragment.setTitle("服务详情");
        fragments.add(productDetailFragment);
        commentFragment = new CommentFragment();
        commentFragment.setProductCode(productCode);
        commentFragment.setTitle("服务详情(0)");
        fragments.add(commentFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so swiping between them does not recreate the
        // fragments.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the comment fragment added above.
                if (position == 1) {
                    Analytics.getInstance(context).trackEvent("look_over_comment_from_product_detail");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 状态：3 加载中，4 网络错误，2 服务器错误
    private void initStateView() {
        // Retry listeners are attached only once, here. The network-error retry checks
        // connectivity and shows a toast when offline; the server-error retry reloads without
        // checking.
        stateView.setViewForState(R.layout.layout_base_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 4);
        stateView.setViewForState(R.layout.base_server_error, 2);
        View errorView = stateView.getView(4);
        if (errorView != null) {
            Button button = (Button) errorView.findViewById(R.id.button_again);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IpUtils.isNetworkAvailable(activity)) {
                        loadProductDetail();
                    } else ToastUtils.show("请检查网络");
                }
            });
        }
        View serverErrorView = stateView.getView(2);
        if (serverErrorView != null) {
            Button button = (Button) serverErrorView.findViewById(R.id.button_again);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadProductDetail();
                }
            });
        }
        View loadingView = stateView.getView(3);
        if (loadingView != null) {
            loadingImage = (ImageView) loadingView.findViewById(R.id.loading_iv);
        }
    }

    /**
     * Assumes the loading image's drawable is an AnimationDrawable, because of the cast.
     */
    public void startLoadingAnimation() {
        if (loadingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.start();
        }
    }

    public void stopLoadingAnimation() {
        if (loadingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * Used only for types other than "05". After the fragment titles change, notifyDataSetChanged
     * makes the pager adapter pick up the new titles. The order button then follows isCanOrder
     * alone.
     */
    private void bindProductDetail() {
        if (productDetail != null) {
            mCoordinatorTabLayout.setData(productDetail);
            String serviceDetailUrl = productDetail.getServiceDetailUrl();
            productDetailFragment.setUrl(serviceDetailUrl);
            commentFragment.setTitle("用户评价(" + productDetail.getEvaluateCount() + ")");
            tagList = productDetail.getTagList();
            commentFragment.setTagList(tagList);
            pagerAdapter.notifyDataSetChanged();
            mTvProductName.setText(productDetail.getProductName());
            btnOrderNow.setEnabled(productDetail.isCanOrder());
        }
    }

    /**
     * Starts the loading animation and posts a body containing only productCode; the state view
     * itself is not switched here. The response arrives in detailCallback.
     */
    private void loadProductDetail() {
        startLoadingAnimation();
        ProductDetailBody productDetailBody = new ProductDetailBody();
        productDetailBody.productCode = productCode;
        RequestHelper.request(productApi.getProductDetail(productDetailBody), detailCallback.setOwner(this), true);
    }

    /**
     * 拨打客服电话
     */
    private void callService() {
        // When PermissionHelper reports that a runtime request is needed, CALL_PHONE is requested
        // first and the dialog appears only after it is granted. Otherwise the dialog opens
        // directly.
        Analytics.getInstance(context).trackEvent("call_from_product_detail");
        final CharSequence serviceText = SpanUtils.buildSpan("客服电话\n400-000-0000", 14,
                ContextCompat.getColor(context, R.color.black_deep), 0, 4, 18, ContextCompat.getColor(context, R.color.black_deep));
        /* 权限管理 */
        if (com.telrorex.common.permission.PermissionHelper.getInstance().needRequest()) {
            com.telrorex.common.permission.PermissionHelper.getInstance().requestPermission(this, "android.permission.CALL_PHONE", "请开启拨打电话权限", new com.telrorex.common.permission.PermissionCallback() {
                @Override
                public void onGranted() {
                    showCallDialog(serviceText, "4000000000");
                }

                @Override
                public void onDenied(String resultPermission) {
                    com.telrorex.health.app.util.MessageUtils.showError(context, "请开启拨打电话权限");
                }
            });
        } else showCallDialog(serviceText, "4000000000");
    }

    //获取产品详情
    private class ProductDetailCallback extends WeakFragmentCallback<ProductDetailEntity> {

        @Override
        public void onFail(String msg) {
            showErrorState();
        }

        /**
         * Shows the server-error state (2) whatever the cause. If no layout is registered for
         * state 2, it returns after stopping the animation and leaves the state unchanged.
         */
        private void showErrorState() {
            stopLoadingAnimation();
            if (stateView != null) {
                View errorView = stateView.getView(2);
                if (errorView == null) {
                    return;
                }
                stateView.setViewState(2);
                if (llBottomLayout.getVisibility() == View.VISIBLE) {
                    llBottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onException(MyException e) {
            showErrorState();
        }

        @Override
        public void onSuccess(String requestCode, ProductDetailEntity result) {
            // A null result changes nothing, and the loading animation keeps running.
            if (result != null) {
                stopLoadingAnimation();
                if (stateView != null) {
                    // Moves away from the loading and error states, which use 3, 4 and 2.
                    stateView.setViewState(0);
                }
                llBottomLayout.setVisibility(View.VISIBLE);
                setProductDetail(result);
                // For type "05", the token is appended as a query parameter. A URL with no "?", or
                // an empty one, gets "?token=" and any other gets "&token=". For example, "a/b"
                // with token "t" becomes "a/b?token=t", and "a/b?x=1" becomes "a/b?x=1&token=t".
                // With no token the URL is used unchanged.
                if ("05".equals(result.getProductType())) {//其它H5 直接显示H5
                    mMealBrowse.setVisibility(View.VISIBLE);
                    String serviceDetailUrl = result.getServiceDetailUrl();
                    String token = UserInfoManager.getInstance().getToken();
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(serviceDetailUrl);
                    if (!StringUtils.isEmpty(token)) {
                        if (StringUtils.isEmpty(serviceDetailUrl) || !serviceDetailUrl.contains("?")) {
                            urlBuilder.append("?");
                        } else {
                            urlBuilder.append("&");
                        }
                        urlBuilder.append("token").append("=").append(token);
                    }
                    mMealBrowse.setUrl(urlBuilder.toString());
                    mTvProductName.setText(result.getProductName());
                } else {
                    mMealBrowse.setVisibility(View.GONE);
                    bindProductDetail();
                }
            }
        }
    }

    //登录
    private class LoginResultCallback extends EventReceiver<Intent> {

        @Override
        public void onEvent(Intent intent) {
            // Reloading after login refreshes the detail now that the user is logged in.
            if ("ACTION_FROM_LOGIN".equals(intent.getAction())) {//登录回调
                loadProductDetail();
            }
        }
    }
}
