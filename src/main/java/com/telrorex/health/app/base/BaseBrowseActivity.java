/*
 * Shows a web page with a title bar and a progress bar, and registers a script bridge named
 * messageHandlers through which the page can open the product detail, coupon and login screens.
 * The title and URL come from the launching intent. After a return from the login screen with a
 * stored token, the token is appended to the URL and the page is loaded again. Back presses first
 * step back in web history; when there is none, closeOnBack is set, and the next onPause sends the
 * user to the main screen if the page was opened from the splash page.
 */
package com.telrorex.health.app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telrorex.common.base.BaseAppcompatActivity;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.home.product.ProductMainActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.ticket.TicketActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserInfoManager;

public class BaseBrowseActivity extends BaseAppcompatActivity {
    @BindView(R.id.title_base_browse)
    BaseTitleView titleBaseBrowse;
    @BindView(R.id.progress_base_browse)
    ProgressBar progressBaseBrowse;
    @BindView(R.id.wb_base_browse)
    BaseWebView wbBaseBrowse;
    @BindView(R.id.state_view)
    MultiStateView stateView;

    private String pageTitle;
    private String browseUrl;
    private String pageFrom;
    private boolean closeOnBack = false;

    /**
     * A null context is ignored. The bundle keys must match those read in initData, and no
     * page_from is set, so pages opened this way never trigger navigateBackToMain.
     */
    public static void open(Context context,String title, String url){
        if(context != null){
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("browseUrl", url);
            ActivityNavigator.navigateWithExtras(context, BaseBrowseActivity.class, bundle);
        }
    }

    private void navigateBackToMain(){
        if("page_splash".equals(pageFrom)){
            Bundle bundle = new Bundle();
            // Only reached when page_from was page_splash; tab 0 is passed as main_tab.
            bundle.putInt("main_tab", 0);
            ActivityNavigator.navigateWithFlag(mContext, MainActivity.class, true, bundle);
        }
    }

    @SuppressLint({"JavascriptInterface"})
    @RequiresApi(
            api = 19
    )
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        pageTitle = IntentUtils.getStringExtra(getIntent(), "title");
        browseUrl = IntentUtils.getStringExtra(getIntent(), "browseUrl");
        pageFrom = IntentUtils.getStringExtra(getIntent(), "page_from");
        titleBaseBrowse.setCenterTitle(pageTitle);
        // JsInterface methods marked @JavascriptInterface become callable from page script through
        // the messageHandlers object.
        wbBaseBrowse.addJavascriptInterface(new JsInterface(), "messageHandlers");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_browse;
    }

    @Override
    protected void initView() {
        titleBaseBrowse.setOnBackClickListener(new BaseTitleView.BackClickListener() {
            //监听返回按钮点击事件
            @Override
            public void onBackClick() {
                // Recorded before the web view acts, so onPause can tell whether this press left
                // the page rather than stepping back.
                closeOnBack = !wbBaseBrowse.canGoBack();
                wbBaseBrowse.goBackOrFinish(BaseBrowseActivity.this);
            }
        });
    }

    @Override
    protected void initListener() {
        wbBaseBrowse.setProgressBar(progressBaseBrowse);
        wbBaseBrowse.setUrl(browseUrl);
    }

    public class JsInterface {
        @JavascriptInterface
        public void pushServeDetail(String productCode) {
            Bundle bundle = new Bundle();
            bundle.putString("productCode", productCode);
            ActivityNavigator.navigateWithExtras(mContext, ProductMainActivity.class, bundle);
        }

        @JavascriptInterface
        public void pushCoupon() {
            ActivityNavigator.navigate(mContext, TicketActivity.class);
        }

        @JavascriptInterface
        public void isLogin() {
                // Request code 1 is the code that onActivityResult checks before adding the token.
                Intent intent = new Intent(mContext, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page", "page_browse_detail");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; whether the page reloads depends on whether a non-empty token
        // is stored.
        if (browseUrl != null && requestCode == 1) {
            String token = UserInfoManager.getInstance().getToken();
            if (!StringUtils.isEmpty(token)) {
                StringBuilder builder = new StringBuilder();
                builder.append(browseUrl);
                // The separator depends on the current URL; for example, a?id=3 becomes
                // a?id=3&token=T, while a becomes a?token=T.
                if (browseUrl.contains("?")) {
                    builder.append("&token=");
                } else {
                    builder.append("?token=");
                }
                browseUrl = builder.append(token).toString();
                if (wbBaseBrowse != null) {
                    wbBaseBrowse.setUrl(browseUrl);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeOnBack = !wbBaseBrowse.canGoBack();
            // Returning true consumes the back key, so the superclass never handles it.
            wbBaseBrowse.goBackOrFinish(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(closeOnBack){
            // The flag is cleared first so that a later pause, for example when another screen
            // opens, does not navigate again.
            closeOnBack = false;
            navigateBackToMain();
        }
    }
}
