/*
 * Hosts an H5 page for smart-device and health features in a WebView, under a title bar whose back
 * and share icons both follow the showShare flag. The urlType extra chooses which Java objects
 * page JavaScript can reach: product jump, watch binding, order payment or the share button.
 * registerJsInterfaces re-adds or removes the messageHandlers object as navigation moves on or off
 * the starting page's host. Back presses from the title bar or the hardware key go through
 * handleBackPress, which walks WebView history and adds special routing for the health-test pages
 * tracked in onPageFinished. A login request from the page sets loginPending, and onResume then
 * appends the user token to browseUrl.
 */
package com.telrorex.health.app.smart.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.resp.ShareData;
import com.telrorex.health.app.dialog.ShareBottomDialog;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.thirdparty.share.ShareHelper;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.smart.binder.ScannerBinderActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.web.config.WebViewConfigurer;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 老人智能设备H5界面
 */

public class HealthBaseWebActivity extends HBaseAppcompatActivity {

    private static final String LOG_TAG = "HealthBaseWebActivity";

    @BindView(R.id.progress_base_browse)
    ProgressBar progressBaseBrowse;
    @BindView(R.id.wb_base_browse)
    BaseWebView wbBaseBrowse;
    @BindView(R.id.title_health_detail)
    BaseTitleView titleHealthDetail;

    /**
     * Starting page URL from the extras. Its host is the reference that registerJsInterfaces
     * compares every later URL against, and appendLoginToken rewrites it with a token parameter.
     */
    private String browseUrl;

    /**
     * A null context is ignored, so no screen opens and no exception is thrown.
     */
    public static void start(Context context, Bundle bundle) {
        if (context != null) {
            ActivityNavigator.open(context, HealthBaseWebActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_web_data_details;
    }

    /*是否等待登录*/
    private boolean loginPending = false;
    /*H5页面是否显示分享按钮*/
    private boolean showShare = false;
    /*需要分享的内容数据*/
    private String shareTitle, shareSubTitle, shareUrl;
    /*健康测试 activityId*/
    private String activityId;
    //页面加载类型
    private String urlType = "";
    /**
     * serviceUid and imei come from the extras and are used only as the olderUid and imei query
     * parameters on non-13 share links.
     */
    private String serviceUid;
    private String imei;

    @Override
    protected void onResume() {
        super.onResume();
        // Only a login started from the page's isLogin call sets this flag, so an ordinary resume
        // leaves the URL untouched. The flag is cleared after the token is appended so that it is
        // added once per login round trip.
        if (loginPending) {
            appendLoginToken();
            loginPending = false;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Every field keeps its initializer or null when no extras arrive. The share title and
        // subtitle fall back to the default texts given here, and browseUrl falls back to an empty
        // string.
        Bundle bundle = IntentUtils.getExtras(getIntent());
        if (bundle != null) {
            bundle.getString("title", "");
            browseUrl = bundle.getString("browseUrl", "");
            urlType = bundle.getString("urlType", "");
            shareTitle = bundle.getString("shareTitle", "我在乐康的健康记录");
            shareSubTitle = bundle.getString("shareSubTitle", "越关注，越健康");
            shareUrl = bundle.getString("shareUrl");
            showShare = bundle.getBoolean("isShowShare", false);
            serviceUid = bundle.getString("serviceUid");
            imei = bundle.getString("imei");
            activityId = bundle.getString("activityId");
        }
        // Runs after showShare is read from the extras, so the first layout of the title bar
        // matches the caller's isShowShare value.
        updateTitleBar();
        Logger.d("initView: browseUrl = " + browseUrl);
    }

    /*初始化 用户是否可以点击分享按钮*/
    private void updateTitleBar() {
        // showShare drives both the back icon and the share icon together, so hiding sharing also
        // hides the title-bar back button. The hardware back key still reaches handleBackPress.
        if (showShare) { //用户可以分享按钮
            titleHealthDetail.setBackIconVisible(true)
                    .setActionIconVisible(true)
                    .refresh();
        } else { //用户不可分享
            titleHealthDetail.setBackIconVisible(false)
                    .setActionIconVisible(false)
                    .refresh();
        }
    }

    @Override
    protected void setTitleListeners() {
        titleHealthDetail.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                handleBackPress();

            }
        });

        titleHealthDetail.setOnActionClickListener(new BaseTitleView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                showShareDialog();

            }
        });
    }

    // 标记是否跳转过答题界面
    private boolean answerPageReached = false;
    private String homeUrl; // 保存首页URL

    /**
     * 将要打开的页面是本应用的页面（与打开时的页面同一主机）时注册js接口，其他网站的页面去掉
     */
    private void registerJsInterfaces(String url) {
        // The host of the target URL is compared with the host of browseUrl. On the same host
        // messageHandlers is exposed again, and on any other host it is removed so that outside
        // pages cannot call the order or share methods. A null host, as from a URL without an
        // authority, counts as a different site.
        String host = Uri.parse(url).getHost();
        if (host != null && host.equals(Uri.parse(browseUrl).getHost())) {
            // WebView only exposes injected objects to pages loaded after the call, so this must
            // happen before the navigation it is meant for.
            wbBaseBrowse.addJavascriptInterface(new OrderJsInterface(), "messageHandlers");
            if (StringUtils.contains("13", urlType))
                wbBaseBrowse.addJavascriptInterface(new ShareJsInterface(), "messageHandlers");
        } else {
            wbBaseBrowse.removeJavascriptInterface("messageHandlers");
        }
    }

    /* 处理返回逻辑 */
    private void handleBackPress() {
        // 优先检查H5页面回退
        if (wbBaseBrowse.canGoBack()) {
            //回退之后重新注册js接口
            WebBackForwardList history = wbBaseBrowse.copyBackForwardList();
            // canGoBack guarantees the current index is at least 1, so index minus 1 is the entry
            // goBack would land on. For history [home, answer] at index 1, the interfaces are
            // registered for the home entry.
            registerJsInterfaces(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            // Only the health-test flow (urlType 13) has custom routing; every other type uses
            // plain WebView history.
            if (StringUtils.contains("13", urlType)) {
                String currentUrl = wbBaseBrowse.getUrl();

                // 当前是首页（homePage）：直接返回原生
                if (!StringUtils.isEmpty(currentUrl) && currentUrl.contains("healthy/home-page")) {
                    // On the health-test home page the screen closes even when earlier history
                    // exists, so back never returns to pages before home.
                    finish();
                }
                // 进入过答题界面：返回时跳转到首页
                else if (answerPageReached) {
                    // Visiting the answer page leads back to the saved home URL rather than
                    // stepping through each question page. If onPageFinished never saw a home
                    // page, homeUrl is still null and plain history back is used instead.
                    if (!StringUtils.isEmpty(homeUrl)) {
                        wbBaseBrowse.loadUrl(homeUrl);
                        // 重置标记：后续返回走正常逻辑
                        answerPageReached = false;
                    } else {
                        // 首页URL未获取到，尝试H5内置回退
                        wbBaseBrowse.goBack();
                    }
                }
                // 其他场景：正常H5页面回退
                else {
                    wbBaseBrowse.goBack();
                }
            }
            // 非健康测试页面：正常H5回退
            else {
                wbBaseBrowse.goBack();
            }
        }
        // H5无法回退：关闭当前界面
        else {
            // The analytics event is only sent when the back press leaves the screen, not for
            // in-page steps.
            AnalyticsTracker.getInstance().onEvent("smart_event_info_back_click");
            finish();
        }
    }

    /*分享*/
    private void showShareDialog() {
        // The dialog reports the chosen platform as an int, which is passed unchanged to
        // ShareHelper.
        new ShareBottomDialog.Builder(context).setListener(new ShareBottomDialog.ShareListener() {
            @Override
            public void onChannelSelected(int platform) { //点击分享到某个平台
                shareToPlatform(platform);
            }

            @Override
            public void onCancel() {

            }
        }).build();
    }

    /**
     * 分享到第三方 在这里对不同H5 页面的分享实现不同业务功能
     * 1、健康测试 -> 分享成功后上报，获取奖励次数
     *
     * @param platform 分享平台
     */
    private void shareToPlatform(int platform) {
        // The report types 06, 07 and 08 only add an analytics event and then fall through to the
        // common share call below. Any other urlType except 13 reaches that call with no event.
        if (StringUtils.contains("06", urlType)) { // 分享 血压报告
            AnalyticsTracker.getInstance().onEvent("smart_event_blood_info_share");
        } else if (StringUtils.contains("07", urlType)) { // 分享 心率报告
            AnalyticsTracker.getInstance().onEvent("smart_event_heart_info_share");
        } else if (StringUtils.contains("08", urlType)) { // 分享 走路报告
            AnalyticsTracker.getInstance().onEvent("smart_event_walk_info_share");
        } else if (StringUtils.contains("13", urlType)) { // 分享 健康测试结果
            Log.d(LOG_TAG, "shareHealthData: ===" + shareTitle + ":" + shareUrl + ":" + shareSubTitle);
            // Only the health-test share passes a ShareListener, so only this path can trigger the
            // reward request. The link is shared without the olderUid and imei parameters.
            ShareHelper.share(this, platform, shareUrl, shareTitle, shareSubTitle, null, new ShareListener());
            return;
        }
        ShareHelper.share(this, platform, shareUrl + "?olderUid=" + serviceUid + "&imei=" + imei, shareTitle, shareSubTitle, null);
    }


    /**
     * 分享的监听
     */
    private class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a successful share reports the reward; errors and cancels do nothing.
            ToastUtils.show("分享成功");
            //奖励次数
            reportShareReward();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void initWebView() {
        //H5界面的进度条
        wbBaseBrowse.setProgressBar(progressBaseBrowse);
        //页面链接
        wbBaseBrowse.setUrl(browseUrl);

        // Only the first matching branch runs, so each urlType gets one set of interfaces at
        // startup. The 02 type is the only one that exposes both watch binding and order payment.
        if (StringUtils.contains(urlType, "06") || StringUtils.contains(urlType, "07") || StringUtils.contains(urlType, "08")) {
            //推荐商品
            wbBaseBrowse.addJsInterface(new FoodJsInterface(), "jumpProduct");

        } else if (StringUtils.contains(urlType, "02")) {  //设备缺失，绑定手表
            //绑定手表
            wbBaseBrowse.addJavascriptInterface(new WatchJsInterface(), "watchHandlers");
            //老人规划订单
            wbBaseBrowse.addJavascriptInterface(new OrderJsInterface(), "messageHandlers");

        } else if (StringUtils.contains(urlType, "03")) {
            //普通规划订单
            wbBaseBrowse.addJavascriptInterface(new OrderJsInterface(), "messageHandlers");

        } else if (StringUtils.contains(urlType, "13")) {
            //健康测试 分享
            wbBaseBrowse.addJavascriptInterface(new ShareJsInterface(), "messageHandlers");

        }

        // The shared configurer runs before the clients are set, so the chrome and view clients
        // installed below are the ones in effect.
        WebViewConfigurer.configure(wbBaseBrowse, this);
        wbBaseBrowse.setWebChromeClient(new BrowseChromeClient());

        wbBaseBrowse.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each in-page navigation refreshes the messageHandlers exposure for the target
                // host before the URL is loaded.
                Logger.d("shouldOverrideUrlLoading: url = " + url);
                //跳转之后重新注册js接口
                registerJsInterfaces(url);
                wbBaseBrowse.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("onPageFinished: url = " + url);
                // For the health-test flow each finished page decides whether sharing is shown.
                // answer-result, answer-page, Diversity and home-page show the share and back
                // icons, and every other page hides them.
                if (StringUtils.contains(urlType, "13")) {
                    if (url.contains("healthy/answer-result") || url.contains("healthy/answer-page")|| url.contains("healthy/Diversity")  || url.contains("healthy/home-page")) {
                        showShare = true;
                    } else {
                        showShare = false;
                    }
                    // 1. 标记是否进入过答题界面
                    if (url.contains("healthy/answer-page")) {
                        // The flag stays set until handleBackPress consumes it by loading the home
                        // URL.
                        answerPageReached = true;
                    }

                    // 2. 保存首页URL
                    if (url.contains("healthy/home-page")) {
                        // Keeps the most recent home-page URL, including any query string, so back
                        // navigation can return to it directly.
                        homeUrl = url;
                    }

                    updateTitleBar();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Every hardware back press is consumed here, so the activity's default finish never runs.
        // Closing the screen depends on handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /*更新url加入登录信息*/
    private void appendLoginToken() {
        String token = UserManager.getInstance().getToken();
        // Without a token nothing changes and loginPending is still cleared by onResume.
        if (!StringUtils.isEmpty(token)) {
            StringBuilder builder = new StringBuilder();
            builder.append(browseUrl);
            if (browseUrl.contains("?")) {
                builder.append("&").append("token=");
            } else {
                builder.append("?").append("token=");
            }
            builder.append(token);
            browseUrl = builder.toString();
            // The web view can be null if the activity resumes before the view is bound.
            if (wbBaseBrowse != null) {
                wbBaseBrowse.setUrl(browseUrl);
            }
        }
    }

    /**
     * 替换 URL 中的 token 参数，结果未被使用，始终返回空字符串
     */
    private String appendToken() {
        if (UserManager.getInstance().isLogin()) {
            String token = UserManager.getInstance().getToken();
            String uid = UserManager.getInstance().getUid();
            if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(uid) && !StringUtils.isEmpty(browseUrl) && browseUrl.contains("token=")) {
                browseUrl.replace("token=", "token=" + token);
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("share onActivityResult: ");
        // Forwards the result to the share SDK so it can finish a share that opened another app's
        // screen and then call the registered UMShareListener.
        UMShareAPI.get(HealthBaseWebActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 分享成功后上报，奖励一次机会
     */
    private void reportShareReward() {
        JsonObject params = new JsonObject();
        // The reward request carries the current user's uid and the activityId from the launch
        // extras.
        params.addProperty("uid", UserManager.getInstance().getUid());
        params.addProperty("activityId", activityId);
        ObservableRequest observableRequest = (ObservableRequest) ApiClient.post("api/wechat/lotteryactivity/lottery/shareLotteryTimes").params(params);
        observableRequest.parse(ShareData.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<ShareData>() {
                    @Override
                    public void onError(ApiException e) {
                        // An ApiException whose code is 200 is only logged, not shown to the user.
                        // Every other code goes to ErrorHandler.
                        if (e.getCode() == 200) {
                            Logger.d("分享：：：notifyShareSuccess:onError: ");
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(ShareData bean) {
                        Logger.t(LOG_TAG).d("分享：：：onSuccess: bean = " + bean);
                        reloadOnShareStatus(bean);
                    }
                }));
    }

    /*分享成功状态
     * status 为 01 时刷新页面
     * */
    private void reloadOnShareStatus(ShareData data) {
        // Status 00 leaves the page as it is. Status 01 reloads it so the page can show the new
        // chance count, and any other status does nothing.
        if (!StringUtils.contains("00", data.getStatus())) {
            if (StringUtils.contains("01", data.getStatus())) {
                wbBaseBrowse.reload();
            }
        }
    }

    /**
     * 绑定手表
     */
    public class WatchJsInterface {

        /**
         * 绑定手表
         */
        @JavascriptInterface
        public void getWatch() {
            //扫描手表
            ScannerBinderActivity.launch(context);
        }
    }

    /**
     * 规划订单
     */
    public class OrderJsInterface {

        /**
         * 确认订单
         *
         * @param orderNo      订单号
         * @param payCount     应付款
         * @param productName  商品名称
         * @param canWxPay     是否支持微信支付   -> 0 、1
         * @param canAliPay    是否支持 支付宝支付 -> 0 、1
         */
        @JavascriptInterface
        public void commitOrder(String orderNo, String payCount, String productName, String canWxPay, String canAliPay) {
            AnalyticsTracker.getInstance().onEvent("smart_event_submit_order_click");
            PayJumpType payJumpType = new PayJumpType();
            payJumpType.setJumpId(5123);
            payJumpType.setOrderNo(orderNo);
            payJumpType.setPayCount(payCount);
            payJumpType.setProductName(productName);
            payJumpType.setOrderType("03"); // 设置订单类型
            //不显示支付卡
            payJumpType.setShowPayCard(false);

            // Each pay flag follows a fixed order. A value matching 0 disables the method, one
            // matching 1 enables it, and anything else, such as null or an empty string, disables
            // it.
            if (StringUtils.contains("0", canWxPay)) {
                payJumpType.setCanUseWxPay(false);
            } else if (StringUtils.contains("1", canWxPay)) {
                payJumpType.setCanUseWxPay(true);
            } else {
                payJumpType.setCanUseWxPay(false);
            }

            if (StringUtils.contains("0", canAliPay)) {
                payJumpType.setCanUseAliPay(false);
            } else if (StringUtils.contains("1", canAliPay)) {
                payJumpType.setCanUseAliPay(true);
            } else {
                payJumpType.setCanUseAliPay(false);
            }

            // The payment screen opens first and then this page closes, so returning from payment
            // does not come back to the order page.
            PayActivity.start(context, payJumpType);
            finish();
        }

        /**
         * H5 请求登录，登录返回后页面链接会加入 token
         */
        @JavascriptInterface
        public void isLogin() {
            // The flag must be set before LoginActivity starts so that onResume, which runs on
            // return, knows to append the token.
            loginPending = true;
            LoginActivity.start(context, "page_browse_smart");
        }
    }

    /**
     * 健康测试 - 分享
     */
    public class ShareJsInterface {

        @JavascriptInterface
        public void shareBtnClick(String btnName) {
            // A null button name from JavaScript shows no dialog.
            if (btnName != null) {
                //H5 的调用不在主线程，分享弹框回到主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
                Log.d(LOG_TAG, "shareMethod: " + shareTitle + ":shareSubTitle:" + shareSubTitle + "shareUrl" + shareUrl);

            }
        }
    }

    public class FoodJsInterface {
        /**
         * Exposed under the name jumpProduct only for the 06, 07 and 08 report types. The product
         * id from the page is passed straight through.
         */
        @JavascriptInterface
        public void jumpFoodDetails(String productId) {
            ProductMainActivity.start(context, productId);
        }
    }


    class BrowseChromeClient extends WebChromeClient {
        /**
         * H5 调用 alert 时不弹窗，改为 Toast 提示
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert must be confirmed so that the page's blocked alert call returns. Returning
            // true stops WebView from showing its own dialog.
            result.confirm();
            ToastUtils.show(message);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each page's HTML title replaces the center title, so the title follows in-page
            // navigation.
            titleHealthDetail.setCenterTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden at 100 and shown again for any later load below 100. The null
            // checks cover callbacks that arrive after the views are released.
            if (newProgress == 100) {
                if (progressBaseBrowse != null) {
                    progressBaseBrowse.setVisibility(View.GONE);
                }
            } else {
                if (progressBaseBrowse != null) {
                    progressBaseBrowse.setVisibility(View.VISIBLE);
                    progressBaseBrowse.setProgress(newProgress);
                }
            }
        }
    }
}
