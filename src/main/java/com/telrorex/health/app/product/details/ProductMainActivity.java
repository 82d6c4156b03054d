/*
 * Shows one product's detail screen. It posts the product code from the launching intent to the
 * detail API and switches a MultiStateView between loading, network-error, server-error and
 * content states. On success, products of type "05" load their service URL, with the user token
 * appended, into a web view. Other types fill the tab header and a two-page ViewPager holding an
 * H5 page and a comments page. The loaded ProductDetailEntity is the shared state read by
 * onResume, the order button and sharing, and a login broadcast carrying ACTION_FROM_LOGIN reloads
 * it.
 */
package com.telrorex.health.app.product.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.util.NetworkUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.broadcast.EventCallback;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.adapter.FragmentTabAdapter;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.dialog.ShareBottomDialog;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.thirdparty.share.ShareHelper;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.under.OrderMealActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.app.product.details.view.CommentFragment;
import com.telrorex.health.app.product.details.view.CoordinatorTabLayout;
import com.telrorex.health.app.product.details.view.ProductH5Fragment;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * 健康服务详情页(含H5,评论)
 *
 */
@SuppressLint("NonConstantResourceId")
public class ProductMainActivity extends AbsBaseActivity {

    /**
     * Intent action that LoginReturnListener compares against to reload the detail after login;
     * the broadcast sender must use this exact string.
     */
    public static final String ACTION_FROM_LOGIN = "ACTION_FROM_LOGIN";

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

    /**
     * ViewPager & CoordinatorTabLayout
     */
    @BindView(R.id.coordinatortablayout)
    CoordinatorTabLayout mCoordinatorTabLayout;

    @BindView(R.id.ll_bottom_body)
    LinearLayout llBottomLayout;

    /**
     * Animated image inside the loading layout; it stays null when there is no state-3 view, and
     * the start and stop helpers then do nothing.
     */
    private ImageView loadingImage;
    /**
     * Read from the "productCode" extra that start() writes. It is sent to the detail API and
     * handed to the comment page.
     */
    private String productCode;
    /**
     * Null until a detail request succeeds. onResume, the order button and the share dialog all
     * check it, so an order tap before loading only shows a wait toast.
     */
    private ProductDetailEntity productDetail;
    /**
     * Pager pages in tab order: index 0 is the H5 page and index 1 is comments. The page
     * listener's position == 1 check relies on this order.
     */
    private ArrayList<BaseFragment> fragments;
    private FragmentTabAdapter pagerAdapter;
    private ProductH5Fragment h5Fragment;
    private CommentFragment commentFragment;
    private ArrayList<TagEntity> tagList;

    /**
     * Puts the product code in a bundle under "productCode", the key initData reads back. A null
     * context starts nothing.
     */
    public static void start(Context context, String productCode) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("productCode", productCode);
            ActivityNavigator.start(context, ProductMainActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_main;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // Only stores the code; the request itself is made in initViews.
        productCode = IntentUtils.getString(getIntent(), "productCode");
    }

    /**
     * Builds both pages fresh on each call, reusing the list object but clearing it first so no
     * earlier fragments remain.
     */
    private void initViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // 初始化Fragment
        h5Fragment = new ProductH5Fragment();
        h5Fragment.setTitle("服务详情");
        fragments.add(h5Fragment);

        commentFragment = new CommentFragment();
        commentFragment.setProductCode(productCode);
        // Starts at a zero count; updateProductInfo replaces the number once the detail arrives.
        commentFragment.setTitle("用户评价(0)");
        fragments.add(commentFragment);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting the comment page (index 1) is logged; returning to the H5 page
                // logs nothing.
                if (position == 1) {
                    AnalyticsTracker.getInstance(mActivity)
                            .onEvent("look_over_comment_from_product_detail");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

        // The state layouts must be added before any state is set, so this runs before the first
        // load.
        initStateView();

        initViewPager();

        // Runs after initViewPager so the tab layout is attached to a pager whose adapter already
        // holds both pages.
        mCoordinatorTabLayout.setupWithViewPager(mViewPager);

        // Registered before the first load, so a login finished from this screen triggers
        // loadProductDetail.
        BroadcastHelper.getInstance().register(new LoginReturnListener().bind(this));

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            loadProductDetail();
        } else {
            if (stateView != null) {
                // Adds the network-error layout if it is missing and then shows state 4. The
                // bottom bar is hidden so the order and call buttons can't be used without data.
                if (stateView.getStateView(4) == null) {
                    stateView.addStateLayout(R.layout.base_net_error, 4);
                }
                stateView.setViewState(4);
                llBottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //激活下单按钮
        if (btnOrderNow != null) {
            // The order click disables this button before leaving the screen, and this line
            // enables it again on return. With no detail yet, or with type "05", it is always
            // enabled; otherwise it follows isCanOrder, so canOrder false keeps it disabled.
            btnOrderNow.setEnabled(productDetail == null
                    || "05".equals(productDetail.getProductType()) || productDetail.isCanOrder());
        }
        if (mCoordinatorTabLayout != null) {
            mCoordinatorTabLayout.refreshVideoIcon();
        }
    }

    private void initStateView() {
        // 状态: 3 加载中, 4 网络错误, 2 服务器错误
        stateView.addStateLayout(R.layout.layout_base_loading, 3);
        stateView.addStateLayout(R.layout.base_net_error, 4);
        stateView.addStateLayout(R.layout.base_server_error, 2);
        // Both error layouts use a button with id button_again. The network-error button checks
        // connectivity first and only shows a toast when offline, while the server-error button
        // retries at once.
        View loadErrorView = stateView.getStateView(4);
        if (loadErrorView != null) {
            Button btnReload = loadErrorView.findViewById(R.id.button_again);
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        loadProductDetail();
                    } else {
                        ToastUtils.show("请检查网络");
                    }
                }
            });
        }

        View serverErrorView = stateView.getStateView(2);
        if (serverErrorView != null) {
            Button btnReload = serverErrorView.findViewById(R.id.button_again);
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProductDetail();
                }
            });
        }

        View loadingViewLayout = stateView.getStateView(3);
        if (loadingViewLayout != null) {
            loadingImage = loadingViewLayout.findViewById(R.id.loading_iv);
        }
    }

    public void startLoadingAnim() {
        if (loadingImage != null) {
            // The image's drawable must be an AnimationDrawable for this cast; the same cast is
            // used in stopLoadingAnim.
            final AnimationDrawable animationDrawable =
                    (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.start();
        }
    }

    public void stopLoadingAnim() {
        if (loadingImage != null) {
            final AnimationDrawable animationDrawable =
                    (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.stop();
        }
    }


    /**
     * Used only for type "05" products. It shows the web view and appends the user token as a
     * query parameter when one exists. For example, with token T, "/detail?id=7" becomes
     * "/detail?id=7&token=T" and "/detail" becomes "/detail?token=T"; with no token the URL is
     * used unchanged.
     */
    private void loadServiceDetail(ProductDetailEntity entity) {
        mMealBrowse.setVisibility(View.VISIBLE);
        String url = entity.getServiceDetailUrl();
        String token = UserManager.getInstance().getToken();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        if (!StringUtils.isEmpty(token)) {
            // An empty URL also takes "?", which gives "?token=T".
            if (StringUtils.isEmpty(url) || !url.contains("?")) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append("token").append("=").append(token);
        }
        mMealBrowse.setUrl(stringBuilder.toString());
        mTvProductName.setText(entity.getProductName());
    }

    /**
     * Stores the entity before branching, because updateProductInfo reads the field rather than a
     * parameter. A null entity is ignored, apart from stopping the animation.
     */
    private void showProductDetail(ProductDetailEntity productDetail) {
        stopLoadingAnim();
        if (productDetail != null) {
            if (stateView != null) {
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            // Undoes the INVISIBLE set by the error paths.
            llBottomLayout.setVisibility(View.VISIBLE);
            setProductDetail(productDetail);
            if ("05".equals(productDetail.getProductType())) {
                loadServiceDetail(productDetail);
            } else {
                // Non-"05" products hide the web view and show their data in the tab header and
                // pager instead.
                mMealBrowse.setVisibility(View.GONE);
                updateProductInfo();
            }
        }
    }

    /**
     * Switches to the server-error view only if that layout was added; otherwise the current view,
     * including the loading view, stays on screen. The bottom bar is hidden so ordering can't
     * start from a failed load.
     */
    private void showServerError() {
        stopLoadingAnim();
        if (stateView != null && stateView.getStateView(2) != null) {
            stateView.setViewState(2);
            if (llBottomLayout.getVisibility() == View.VISIBLE) {
                llBottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProductInfo() {
        // Guarded, so a call before any successful load changes nothing.
        if (productDetail != null) {
            //设置产品信息
            mCoordinatorTabLayout.bindProduct(productDetail);
            //设置URL
            String h5Url = productDetail.getServiceDetailUrl();
            h5Fragment.setUrl(h5Url);
            //设置评论数量
            commentFragment.setTitle("用户评价(" + productDetail.getEvaluateCount() + ")");
            //设置标签列表
            tagList = productDetail.getTagList();
            commentFragment.setTagList(tagList);

            // Tells the pager adapter that its pages' data changed after the comment title and tag
            // list were updated.
            pagerAdapter.notifyDataSetChanged();
            mTvProductName.setText(productDetail.getProductName());
            //设置下单按钮状态
            btnOrderNow.setEnabled(productDetail.isCanOrder());
        }
    }

    /**
     * 设置产品详情
     */
    public void setProductDetail(ProductDetailEntity productDetail) {
        // Only stores the entity; callers refresh the views themselves.
        this.productDetail = productDetail;

    }


    /**
     * 点击事件
     */
    @OnClick({R.id.back_btn, R.id.btn_order_now, R.id.image_detail_share, R.id.btn_call_now})
    public void OnViewClick(View v) {
        // One handler for the four views listed in the annotation. The back branch logs the same
        // event that onKeyDown logs for the hardware back key.
        switch (v.getId()) {
            case R.id.back_btn:
                AnalyticsTracker.getInstance(this).onEvent("product_detail_page_back");
                finish();
                break;
            case R.id.btn_call_now:
                //点击跳到聊天页面
                ActivityNavigator.start(mContext, ChatEntranceActivity.class);
                break;
            case R.id.btn_order_now:
                // When logged out, this logs the event and opens login tagged
                // "page_product_detail"; the ACTION_FROM_LOGIN broadcast later reloads this page.
                if (UserManager.getInstance().isLoggedIn()) {
                    if (productDetail != null) {
                        // Disabled so repeat taps can't open the next screen twice; onResume
                        // enables it again when the user comes back.
                        btnOrderNow.setEnabled(false);
                        AnalyticsTracker.getInstance(this).onEvent("order_immediate_from_product_detail");
                        // Type "05" goes straight to the meal order screen, while other types
                        // branch on the spec count.
                        if ("05".equals(productDetail.getProductType())) {
                            OrderMealActivity.launch(this, productDetail, null);
                        } else {
                            String productCount = productDetail.getSpecCount();
                            // 多规格时先选择规格
                            if (!StringUtils.isEmpty(productCount) && Integer.valueOf(productCount) > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("product_detail_entity", productDetail);
                                ActivityNavigator.start(this, ProductTypeActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("product_detail_entity", productDetail);
                                ActivityNavigator.start(this, WaitOrderDetailActivity.class, bundle);
                            }
                        }

                    } else {
                        // Reached while the detail has not loaded or its load failed, so there is
                        // nothing to order yet.
                        ToastUtils.show("请稍等");
                    }
                } else {
                    AnalyticsTracker.getInstance(this).onEvent("login_from_order_immediate");
                    LoginActivity.start(mContext, "page_product_detail");
                }

                break;
            case R.id.image_detail_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    // 显示分享
    private void showShareDialog() {

        // Builds the bottom share dialog; cancelling it does nothing.
        new ShareBottomDialog.Builder(mContext).setListener(new ShareBottomDialog.ShareListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onChannelSelected(int channel) {
                // The event is logged for every channel choice, but sharing only happens once the
                // detail has loaded.
                AnalyticsTracker.getInstance(ProductMainActivity.this).onEvent("share_from_product_detail");
                if (productDetail != null) {
                    // The summary joins the app name and product name with a dash: app "A" and
                    // product "B" give "A-B".
                    String summary = getResources().getString(R.string.app_name) + "-" + productDetail.getProductName();
                    ShareHelper.share(ProductMainActivity.this, channel, productDetail.getShareUrl(),
                            summary, productDetail.getShareSubTitle(), null);
                }
            }
        }).build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("share onActivityResult: ");
        // Every activity result is forwarded to UMShareAPI so a share started through ShareHelper
        // can receive its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the same event as the on-screen back button and returns the superclass's result
        // unchanged, leaving key handling to it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            AnalyticsTracker.getInstance(this).onEvent("product_detail_page_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    // 加载产品详情
    private void loadProductDetail() {
        startLoadingAnim();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productCode", productCode);
        ApiClient.post("/api/product/detail")
                .params(jsonObject)
                .asClass(ProductDetailEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(mActivity, new ApiCallback2<ProductDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Errors with code 200 skip ErrorHandler but still show the server
                        // error state.
                        if (e.getCode() != 200) {
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                        // Every error ends in the server-error state, including failures that
                        // happen while the request is in flight.
                        showServerError();

                    }

                    @Override
                    public void onSuccess(ProductDetailEntity result) {
                        // A null body changes nothing, so the loading view stays as it was.
                        if (result != null) {
                            showProductDetail(result);
                        }
                    }
                }));
    }

    /**
     * Listens for app Intent broadcasts; only ACTION_FROM_LOGIN triggers a reload, which fetches
     * the detail again after the user logs in.
     */
    private class LoginReturnListener extends EventCallback<Intent> {

        @Override
        public void onEvent(Intent intent) {
            if (ACTION_FROM_LOGIN.equals(intent.getAction())) {
                loadProductDetail();
            }
        }
    }


}
