/*
 * Shows a card product picked by its card code. The code is posted to api/card/detail, and on
 * success the returned H5 page is loaded into the web view with the card and city codes. The card
 * name and bottom bar are shown at the same time. A MultiStateView holds views for loading (3),
 * server error (2) and network error (4), and the retry buttons on both error views run the
 * request again. The bottom actions open BuyCardDialog for a logged-in user or LoginActivity
 * otherwise. Calling asks for CALL_PHONE when needed and then shows a confirm dialog that dials.
 */
package com.telrorex.health.app.product.details;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.util.NetworkUtils;
import com.telrorex.common.util.ScreenUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.permission.PermissionCallback;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.resp.CardProductListEntity;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.dialog.BuyCardDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.tools.ToastUtils;

public class ProductCardDetailActivity extends AbsBaseActivity {

    @BindView(R.id.product_browse)
    BaseWebView mProductBrowse;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.ll_bottom_body)
    LinearLayout llBottomLayout;
    @BindView(R.id.btn_order_now)
    Button btnOrderNow;
    @BindView(R.id.state_view)
    MultiStateView stateView;
    /**
     * Read from the "cardCode" extra in initData and sent as the request body's only property.
     */
    private String cardCode;
    /**
     * Set only through setCardProduct, which showCardDetail calls after a successful load. Until
     * then orderCard passes null to BuyCardDialog.
     */
    private CardProductListEntity.CardProductEntity cardProduct;
    /**
     * Image inside the loading state view. It stays null if initStateViews finds no view for state
     * 3.
     */
    private ImageView loadingImage;

    public void setCardProduct(CardProductListEntity.CardProductEntity cardProduct) {
        this.cardProduct = cardProduct;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_card_main;
    }

    /**
     * @param cardCode 卡种code
     */
    public static void start(Context context, String cardCode) {
        if (context != null) {
            Bundle data = new Bundle();
            data.putString("cardCode", cardCode);
            ActivityNavigator.startActivity(context, ProductCardDetailActivity.class, data);
        }
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        cardCode = IntentUtils.getStringExtra(getIntent(), "cardCode");
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void loadInitialState() {
        // The state views are registered first so that showLoadError and the retry buttons find
        // views 2 and 4.
        initStateViews();
        if (NetworkUtils.isConnected(context)) {
            requestCardDetail();
        } else {
            if (stateView != null) {
                // 4: 网络错误
                View view = stateView.getView(4);
                // Registers the network-error layout only if no view exists yet for state 4, then
                // switches to it.
                if (view == null) {
                    stateView.setViewForState(R.layout.base_net_error, 4);
                }
                stateView.setViewState(4);
                // INVISIBLE hides the bottom bar but keeps its space in the layout.
                llBottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (btnOrderNow != null) {
            // Re-enables the order button each time the activity comes back to the foreground.
            btnOrderNow.setEnabled(true);
        }
    }

    private void initStateViews() {
        // 3: 加载中, 4: 网络错误, 2: 服务器错误
        stateView.setViewForState(R.layout.layout_base_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 4);
        stateView.setViewForState(R.layout.base_server_error, 2);
        // 设置重新加载点击事件
        View errorView = stateView.getView(4);
        if (errorView != null) {
            Button againButton = (Button) errorView.findViewById(R.id.button_again);
            againButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected(context)) {
                        requestCardDetail();
                    } else {
                        ToastUtils.show("请检查网络");
                    }
                }
            });
        }
        // 设置重新加载点击事件
        View serverErrorView = stateView.getView(2);
        if (serverErrorView != null) {
            Button againButton = (Button) serverErrorView.findViewById(R.id.button_again);
            againButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCardDetail();
                }
            });
        }
        View loadingView = stateView.getView(3);
        if (loadingView != null) {
            loadingImage = (ImageView) loadingView.findViewById(R.id.loading_iv);
        }
    }

    /**
     * 开始加载动画
     */
    public void startLoadingAnimation() {
        if (loadingImage != null) {
            // Precondition: loading_iv must hold an AnimationDrawable, or the cast throws
            // ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopLoadingAnimation() {
        if (loadingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.stop();
        }

    }

    /**
     * Posts {"cardCode": cardCode} and parses the reply as one CardProductEntity. bindToLifecycle
     * ties the subscription to the activity's lifecycle. onError shows state 2, and onSuccess
     * fills the page.
     */
    private void requestCardDetail() {
        JsonObject param = new JsonObject();
        param.addProperty("cardCode", cardCode);
        ((ObservableRequest) ApiClient.post("api/card/detail")
                .jsonBody(param))
                .execute(CardProductListEntity.CardProductEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<CardProductListEntity.CardProductEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        showLoadError();
                        // An error carrying code 200 still shows the error state but skips
                        // ErrorHandler; every other code goes through it.
                        if (e.getCode() != 200) {
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(CardProductListEntity.CardProductEntity cardProductEntity) {
                        showCardDetail(cardProductEntity);
                    }
                }));
    }

    private void showCardDetail(CardProductListEntity.CardProductEntity cardProductEntity) {
        // A null entity changes nothing, so the current state view stays on screen.
        if (cardProductEntity != null) {
            stopLoadingAnimation();
            setCardProduct(cardProductEntity);
            if (mProductBrowse != null) {
                String cityCode = UserManager.getInstance().getCityCode();
                // Example: h5Url "page", card code "C1" and city code "0571" give
                // "page?cardCode=C1&cityCode=0571".
                String url = cardProductEntity.getH5Url() + "?cardCode=" + cardProductEntity.getCardCode() + "&cityCode=" + cityCode;
                mProductBrowse.loadUrl(url);
            }
            if (mTvProductName != null) {
                mTvProductName.setText(cardProductEntity.getCardName());
            }
            if (stateView != null) {
                // 0: 内容
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            // The bottom bar is made visible again after an earlier error or offline start hid it.
            llBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to state 2 only when a server-error view is registered. Otherwise just the
     * animation stops. The bottom bar is hidden whenever state 2 is shown.
     */
    private void showLoadError() {
        stopLoadingAnimation();
        if (stateView != null) {
            View view = stateView.getView(2);
            if (view != null) {
                stateView.setViewState(2);
                if (llBottomLayout.getVisibility() == View.VISIBLE) {
                    llBottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @OnClick({R.id.back_btn, R.id.image_detail_share, R.id.btn_order_now, R.id.btn_call_now})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Logs the back event before closing the page.
                AnalyticsTracker.getInstance(this).onEvent("product_detail_page_back");
                finish();
                break;
            case R.id.btn_order_now:
                orderCard();
                break;
            case R.id.btn_call_now:
                callService();
                break;
        }
    }

    private void orderCard() {
        // A logged-in user gets the purchase dialog with tag "card". Anyone else is sent to login
        // with source "page_card_detail", after an analytics event.
        if (UserManager.getInstance().isLogin()) {
            BuyCardDialog.newInstance(cardProduct).show(getSupportFragmentManager(), "card");
        } else {
            AnalyticsTracker.getInstance(this).onEvent("login_from_order_immediate");
            LoginActivity.start(context, "page_card_detail");
        }
    }

    private void callService() {
        AnalyticsTracker.getInstance(activity).onEvent("call_from_product_detail");
        final String phone = "4000000000";
        final CharSequence message = SpanTextUtils.createSpan("客服电话\n400-000-0000", 14, ContextCompat.getColor(activity, R.color.black_deep), 0, 4, 18
                , ContextCompat.getColor(activity, R.color.black_deep));
        // With runtime permissions in force, the dialog appears only after CALL_PHONE is granted,
        // and denial shows an error toast. Otherwise it appears at once.
        if (PermissionManager.getInstance().isRuntimePermissionRequired()) {
            PermissionManager.getInstance().requestPermission(this, "android.permission.CALL_PHONE", "请开启拨打电话权限", new PermissionCallback() {
                @Override
                public void onGranted() {
                    showCallDialog(message, phone);
                }

                @Override
                public void onDenied(String execute) {
                    com.telrorex.health.app.util.ToastUtils.showError(activity, "请开启拨打电话权限");
                }
            });
        } else {
            showCallDialog(message, phone);
        }
    }

    private void showCallDialog(CharSequence message, final String phone) {
        // An empty message or a blank number shows no dialog.
        if (StringUtils.isEmpty(message) || StringUtils.isBlank(phone)) {
            return;
        }
        AlertContentDialog.Builder builder = new AlertContentDialog.Builder(activity);
        builder.setTitleText(message).setCancelText("取消").setOkText("呼叫")
                .setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick() {
                        // Dials only after the user confirms. Cancel does nothing beyond closing
                        // the dialog.
                        ScreenUtils.callPhone(ProductCardDetailActivity.this.activity, phone);
                    }
                }).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so that PermissionManager can call the onGranted or onDenied
        // callback given in callService.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
