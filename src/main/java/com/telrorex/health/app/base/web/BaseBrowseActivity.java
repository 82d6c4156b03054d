/*
 * Shows a web page in a titled WebView and lets the page's JavaScript call into the app through a
 * handler named messageHandlers, which opens product, coupon, card, login or payment screens. The
 * title and url come from intent extras. initView wires up the handler and the chrome client, and
 * initData attaches the progress bar and loads the url. When the page asks for login, a flag makes
 * the next onResume reload it. A second flag, set when back is pressed with no WebView history,
 * lets onPause send users who came from the splash page to the main screen.
 */
package com.telrorex.health.app.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telrorex.common.base.BaseAppcompatActivity;
import com.telrorex.common.util.GsonUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.resp.CommitEntity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.ticket.TicketActivity;
import com.telrorex.health.app.product.details.ProductCardDetailActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.web.config.WebViewConfigurer;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UrlUtils;

/**
 * 通用的WebView处理界面，无分享
 * 直接在new的时候传入url就行
 */

public class BaseBrowseActivity extends BaseAppcompatActivity {

    @BindView(R.id.title_base_browse)
    BaseTitleView titleBaseBrowse;
    @BindView(R.id.progress_base_browse)
    ProgressBar progressBaseBrowse;
    @BindView(R.id.wb_base_browse)
    BaseWebView wbBaseBrowse;
    @BindView(R.id.state_view)
    MultiStateView stateView;

    private String title;
    private String browseUrl;
    /**
     * Read from the page_from extra; only the value page_splash changes what back does.
     */
    private String pageFrom;

    /**
     * Set by the page's isLogin call. onResume consumes it once and reloads the page, so the page
     * loads again on return from the login screen.
     */
    private boolean waitingLogin = false;
    /**
     * True when back was pressed while the WebView had no history to go back to; onPause reads it
     * and clears it.
     */
    private boolean backToMain = false;

    /**
     * Does nothing when ctx is null. The page_from extra is not set here, so pages opened this way
     * never take the splash path.
     */
    public static void start(Context ctx, String title, String browseUrl) {
        if (ctx != null) {
            Bundle b = new Bundle();
            b.putString("title", title);
            b.putString("browseUrl", browseUrl);
            ActivityNavigator.startActivity(ctx, BaseBrowseActivity.class, b);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(waitingLogin){
            waitingLogin = false;
            loadUrl();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_browse;
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title = IntentUtils.getStringExtra(getIntent(), "title");
        browseUrl = IntentUtils.getStringExtra(getIntent(), "browseUrl");
        pageFrom = IntentUtils.getStringExtra(getIntent(), "page_from");
        Log.d("BaseBrowseActivity", "initView: url:" + browseUrl);
        titleBaseBrowse.setCenterTitle(title);
        // Exposes MessageHandler to page scripts as messageHandlers; only methods marked
        // JavascriptInterface can be called.
        wbBaseBrowse.addJavascriptInterface(new MessageHandler(), "messageHandlers");
        wbBaseBrowse.setWebChromeClient(new BrowseChromeClient());
        WebViewConfigurer.configure(wbBaseBrowse, this);
    }

    private void startPay(CommitEntity commitEntity) {
        if (commitEntity == null) {
            ToastUtils.show("下单出错，稍后重试");
        } else {
            PayJumpType type = new PayJumpType();
            // A fixed jump id that is passed to the pay screen unchanged.
            type.setJumpId(5121);
            type.setOrderNo(commitEntity.getOrderNo());
            type.setPayCount(commitEntity.getPayAmt());
            type.setProductName(commitEntity.getProductName());
            type.setOrderType(commitEntity.getOrderType());
            type.setShowPayCard(false);
            // Only the string 1 enables WeChat Pay; 0, null or any other value disables it. Alipay
            // below follows the same rule.
            if (StringUtils.equals("0", commitEntity.getCanUseWxPay())) {
                type.setCanUseWxPay(false);
            } else if (StringUtils.equals("1", commitEntity.getCanUseWxPay())) {
                type.setCanUseWxPay(true);
            } else {   //是否可用微信不详，则置为false
                type.setCanUseWxPay(false);
            }
            if (StringUtils.equals("0", commitEntity.getCanUseAliPay())) {
                type.setCanUseAliPay(false);
            } else if (StringUtils.equals("1", commitEntity.getCanUseAliPay())) {
                type.setCanUseAliPay(true);
            } else {
                type.setCanUseAliPay(false);
            }
            PayActivity.start(context, type);
            // This page closes once the pay screen starts, so back from payment does not return
            // here.
            finish();
        }
    }

    private void loadUrl() {
        // Normalises the url before reloading. The result replaces browseUrl, so every later
        // reload formats the already formatted value.
        browseUrl = UrlUtils.formatUrl(browseUrl);
        if (wbBaseBrowse != null) {
            wbBaseBrowse.setUrl(browseUrl);
        }
    }

    @Override
    protected void initListener() {
        titleBaseBrowse.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Must be read before goBackOrFinish, because going back changes the history that
                // canGoBack reports.
                backToMain = !wbBaseBrowse.canGoBack();
                wbBaseBrowse.goBackOrFinish(BaseBrowseActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        wbBaseBrowse.setProgressBar(progressBaseBrowse);
        // The first load uses the raw extra; only the reload after login goes through formatUrl.
        wbBaseBrowse.setUrl(browseUrl);
    }

    /**
     * Page JavaScript calls these methods. Each starts another activity from the activity context,
     * and isLogin also marks the page for a reload.
     */
    public class MessageHandler {

        @JavascriptInterface
        public void pushServeDetail(String aneId) {
            Bundle b = new Bundle();
            b.putString("productCode", aneId);
            ProductMainActivity.start(context, aneId);
        }

        @JavascriptInterface
        public void isLogin() {
            waitingLogin = true;
            LoginActivity.start(context, "page_browse_detail");
        }

        @JavascriptInterface
        public void pushCoupon() {
            ActivityNavigator.startActivity(context, TicketActivity.class);
        }

        @JavascriptInterface
        public void mealCard(String mealCard) {
            ProductCardDetailActivity.start(context, mealCard);
        }

        @JavascriptInterface
        public void commitOrder(String orderMsg) {
            // A null message is ignored. Parse errors are caught and printed, while a parse that
            // yields null reaches startPay, which shows an error toast.
            if (orderMsg != null) {
                try {
                    CommitEntity commitEntity = GsonUtils.fromJson(orderMsg, CommitEntity.class);
                    startPay(commitEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = true;
        // Back is always consumed and returns true; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain = !wbBaseBrowse.canGoBack();
            wbBaseBrowse.goBackOrFinish(this);
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    class BrowseChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms the alert at once so the page script continues, and shows the message as a
            // toast instead of a dialog. Returning true tells the WebView the alert was handled.
            result.confirm();
            ToastUtils.show(message);
            return true;
        }

    }


    /**
     * 从闪屏页面进来的，再回到闪屏页面时跳转到主页
     */
    private void goMainFromSplash() {
        // Only pages opened with page_from set to page_splash go to the main screen, on tab 0, and
        // this activity then finishes.
        if ("page_splash".equals(pageFrom)) {
            Bundle b = new Bundle();
            b.putInt("main_tab", 0);
            ActivityNavigator.startActivity(context, MainActivity.class, true, b);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before use, so each qualifying back press triggers the main-screen
        // jump at most once.
        if (backToMain) {
            backToMain = false;
            goMainFromSplash();
        }
    }
}
