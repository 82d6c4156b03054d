/*
 * Shows a product detail page whose body is a web page. loadData posts the user id and productCode
 * to the product detail endpoint. On success, showDetail stores the result in productDetail,
 * switches the StatusView to content and builds a new BaseWebView inside mLLWebParent. That web
 * view loads the service URL with token and uid appended. The page calls back through JsBridge,
 * under the name messageHandlers, to open chat, buy the product or start lease-then-buy payment.
 * nowBuyBtnClick reads productDetail, so it relies on showDetail having run. The retry buttons of
 * three error states, set up in initData, rerun the same request.
 */
package com.telrorex.health.app.fuxing.product;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiResultCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.entity.FXPayJumpData;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.fuxing.order.pay.FXPayActivity;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ListUtils;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.StatusView;

import java.util.List;

/**
 * 描述说明：扶幸产品详情页
 */
public class FXDetailWebActivity extends HBaseAppcompatActivity {
  @BindView(R.id.status_view) StatusView statusView;

  @BindView(R.id.title_health_detail) BaseTitleView titleHealthDetail;

  @BindView(R.id.ll_middle_body) LinearLayout mLLWebParent;//当前页面的父布局

  private BaseWebView webView;

  /**
   * Stays null when the intent has no extras, and becomes an empty string when the extras lack the
   * key; either way it is still posted to the endpoint.
   */
  private String productCode;
  /**
   * Set only by showDetail; JsBridge.nowBuyBtnClick forwards it to the next screen as a
   * Serializable extra.
   */
  private FXHomeDetailEntity productDetail;

  /**
   * Does nothing when context is null.
   */
  public static void start(Context context, String productCode) {
    if (context != null) {
      Bundle extras = new Bundle();
      extras.putString("productCode", productCode);
      ActivityNavigator.startActivity(context, FXDetailWebActivity.class, extras);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fuxing_details;
  }

  @Override
  protected void initData(@Nullable Bundle savedInstanceState) {
    Bundle extras = IntentUtils.getExtras(getIntent());
    if (extras != null) {
      productCode = extras.getString("productCode", "");
    }

    Logger.d("initView: productCode = " + productCode);

    // The retry buttons are wired in initData, before the first loadProductDetail from loadData.
    bindStatusRetry();
  }

  /**
   * Each of the three error states that StatusView already holds gets its button_again wired to a
   * reload. A state without a view is skipped, and so is a layout without that button.
   */
  private void bindStatusRetry() {
    final View netErrorView = statusView.getStateView(StatusView.STATE_NET_ERROR);
    if (netErrorView!=null){
      Button btnRetry = (Button) netErrorView.findViewById(R.id.button_again);
      btnRetry.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadProductDetail();
        }
      });
    }

    final View failedView = statusView.getStateView(StatusView.STATE_FAILED);
    if (failedView!=null){
      Button btnRetry = (Button) failedView.findViewById(R.id.button_again);
      btnRetry.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadProductDetail();
        }
      });
    }

    final View serverErrorView = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
    if (serverErrorView!=null){
      Button btnRetry = (Button) serverErrorView.findViewById(R.id.button_again);
      btnRetry.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadProductDetail();
        }
      });
    }
  }

  /**
   * 请求产品详情
   */
  private void loadProductDetail() {
    // The request body carries exactly two fields: the current uid and productCode.
    JsonObject object = new JsonObject();
    object.addProperty("uid", UserManager.getInstance().getUid());
    object.addProperty("productCode", productCode);
    ApiClient
            .post("/api/mascot/product/detail")
            .upJson(object)
            .execute(FXHomeDetailEntity.class)
            .compose(bindToLifecycle())
            .subscribe(new ApiObserver<>(mActivity, new ApiResultCallback<FXHomeDetailEntity>() {
              @Override
              public void onError(ApiException e) {
                // Errors with any code other than 200 are reported through ErrorHandler. Every
                // error, including code 200, then shows the empty state.
                if (e.getCode() != 200) {
                  ErrorHandler.showError(HealthApp.getContext(), e);
                }
                showEmptyState();
              }

              @Override
              public void onSuccess(FXHomeDetailEntity o) {
                // A null body on success changes nothing, so the status view keeps whatever state
                // it had.
                if (o != null) {
                  showDetail(o);
                }
              }
            }));
  }

  /**
   * With an empty service URL the content state is still shown, but no web view is created.
   */
  private void showDetail(FXHomeDetailEntity data) {
    this.productDetail = data;
    if (statusView != null) {
      statusView.setViewState(StatusView.STATE_CONTENT);
    }
    loadServiceWeb(data);
  }

  /**
   * 加载服务详情网页
   */
  private void loadServiceWeb(FXHomeDetailEntity data) {
    String serviceDetailUrl = data.getServiceDetailUrl();
    if (!StringUtils.isEmpty(serviceDetailUrl)) {
      // Removing old children first means a successful retry replaces the previous web view
      // instead of stacking a second one.
      mLLWebParent.removeAllViews();//进行清理现场
      webView = new BaseWebView(mContext);
      LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      webView.setLayoutParams(linParams);
      mLLWebParent.addView(webView);

      webView.loadUrl(appendAuthParams(serviceDetailUrl));
      webView.requestFocus();
      webView.setFocusableInTouchMode(true);
      // The page reaches JsBridge methods through the JavaScript object named messageHandlers.
      webView.addJavascriptInterface(new JsBridge(), "messageHandlers");
      webView.setWebChromeClient(new CustomWebChromeClient());
    }
  }

  /**
   * 拼接token
   */
  private String appendAuthParams(String requestUrl) {
    String mToken = UserManager.getInstance().getToken();
    StringBuilder urlBuilder = new StringBuilder();

    urlBuilder.append(requestUrl);
    if (!StringUtils.isEmpty(mToken)) {
      if (requestUrl.contains("?")) {
        urlBuilder.append("&token=");
      } else {
        urlBuilder.append("?token=");
      }
      urlBuilder.append(mToken);

      String uId = UserManager.getInstance().getUid();
      if (!StringUtils.isEmpty(uId)) {
        urlBuilder.append("&uid=");
        urlBuilder.append(uId);
      }
    }
    return urlBuilder.toString();
  }

  /**
   * Adds the default empty layout only the first time, then switches to it.
   */
  private void showEmptyState() {
    if (statusView != null) {
      if (statusView.getStateView(StatusView.STATE_EMPTY) == null) {
        statusView.addStateView(R.layout.empty_default_layout, StatusView.STATE_EMPTY);
      }
      statusView.setViewState(StatusView.STATE_EMPTY);
    }
  }

  /**
   * 网页调用的原生接口
   */
  public class JsBridge {

    @JavascriptInterface
    public void callBtnClick() {//在线咨询
      ActivityNavigator.startActivity(mContext, ChatEntranceActivity.class);
    }

    @JavascriptInterface
    public void nowBuyBtnClick() {//立即购买
      // More than one spec opens FXProductTypeActivity to choose a spec; zero or one spec goes
      // straight to FXWaitOrderDetailActivity. Both receive the whole productDetail.
      List<FXHomeDetailEntity.FXSpecEntity> specList = productDetail.getSpecList();
      if (!ListUtils.isEmpty(specList) && specList.size() > 1) {
        Bundle extras = new Bundle();
        extras.putSerializable("product_detail_entity", productDetail);
        ActivityNavigator.startActivity(FXDetailWebActivity.this, FXProductTypeActivity.class, extras);//规格选择
      } else {
        Bundle extras = new Bundle();
        extras.putSerializable("product_detail_entity", productDetail);
        ActivityNavigator.startActivity(FXDetailWebActivity.this, FXWaitOrderDetailActivity.class, extras);
      }
    }

    @JavascriptInterface
    public void leaseWatch(String orderNo, String price, String productName, String wxPay, String aliPay, String visit) {//先租后购
      // The single price string fills both payCount and basicPrice, and the order type is fixed to
      // "03".
      FXPayJumpData fxPayJumpData = new FXPayJumpData();
      fxPayJumpData.setOrderNo(orderNo);
      fxPayJumpData.setPayCount(price);
      fxPayJumpData.setBasicPrice(price);
      fxPayJumpData.setProductName(productName);
      fxPayJumpData.setOrderType("03");
      // Only the exact string "1" enables a method; "0", null or anything else disables it. For
      // example, wxPay "1", aliPay "0" and visit null leave only WeChat Pay enabled.
      if (StringUtils.equals("0", wxPay)) {
        fxPayJumpData.setCanUseWxPay(false);
      } else if (StringUtils.equals("1", wxPay)) {
        fxPayJumpData.setCanUseWxPay(true);
      } else {
        fxPayJumpData.setCanUseWxPay(false);
      }
      //支付宝
      if (StringUtils.equals("0", aliPay)) {
        fxPayJumpData.setCanUseAliPay(false);
      } else if (StringUtils.equals("1", aliPay)) {
        fxPayJumpData.setCanUseAliPay(true);
      } else {
        fxPayJumpData.setCanUseAliPay(false);
      }
      if (StringUtils.equals("0", visit)) {
        fxPayJumpData.setCanUseVisitPay(false);
      } else if (StringUtils.equals("1", visit)) {
        fxPayJumpData.setCanUseVisitPay(true);
      } else {
        fxPayJumpData.setCanUseVisitPay(false);
      }
      // Passes "page_fx_smart" as the source tag to FXPayActivity.
      FXPayActivity.start(mContext, fxPayJumpData, "page_fx_smart");
    }
  }


  /**
   * Turns page alerts into toasts and page titles into the title bar text.
   */
  class CustomWebChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
      // Confirming the JsResult lets the page's alert() return. Returning true stops the WebView
      // from showing its own dialog, so the message appears only as a toast.
      result.confirm();
      ToastUtils.show(message);
      return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);

      // Each title the page reports replaces the center title of the title bar.
      titleHealthDetail.setCenterTitle(title);
    }
  }


  @Override
  protected void initListener() {
    titleHealthDetail.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
      @Override
      public void onBackClick() {
        finish();
      }
    });
  }

  @Override
  protected void loadData() {
    // The first request is made here; later ones come only from the retry buttons.
    loadProductDetail();
  }
}
