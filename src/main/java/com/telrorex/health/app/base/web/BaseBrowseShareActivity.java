/*
 * Shows a web page with sharing. The url, title and share text come from intent extras, and both
 * the title-bar action and a bottom recommend button open a share sheet that hands the chosen
 * channel to ShareHelper. When shareType is 01, the recommend button is shown, and after each page
 * load it and the title action are hidden on urls containing mycommission and shown again on other
 * urls. The chrome client keeps the title and progress bar in step with the page, and
 * onActivityResult passes results to the Umeng share SDK.
 */
package com.telrorex.health.app.base.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.dialog.ShareBottomDialog;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.thirdparty.share.ShareHelper;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * 通用的WebView处理界面，带有分享功能
 * 直接在new的时候传入url就行
 */

public class BaseBrowseShareActivity extends HBaseAppcompatActivity {

    @BindView(R.id.title_base_browse)
    BaseTitleView titleBaseBrowse;
    @BindView(R.id.progress_base_browse_share)
    ProgressBar progressBaseBrowse;
    @BindView(R.id.wb_base_browse)
    BaseWebView wbBaseBrowse;
    @BindView(R.id.btn_recommend)
    Button btnRecommend;

    private String title;
    private String browseUrl;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String shareType;  //分享类型，为01时显示底部推荐按钮

    private boolean backPressed = false;

    /**
     * The bundle becomes the extras that initView reads: title, browseUrl, shareTitle,
     * shareSubTitle, shareUrl and shareType.
     */
    public static void start(Context ctx, Bundle b) {
        if (ctx != null) {
            ActivityNavigator.startActivity(ctx, BaseBrowseShareActivity.class, b);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_browse_share;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title = IntentUtils.getStringExtra(getIntent(), "title");
        browseUrl = IntentUtils.getStringExtra(getIntent(), "browseUrl");
        shareTitle = IntentUtils.getStringExtra(getIntent(), "shareTitle");
        shareSubTitle = IntentUtils.getStringExtra(getIntent(), "shareSubTitle");
        shareUrl = IntentUtils.getStringExtra(getIntent(), "shareUrl");
        shareType = IntentUtils.getStringExtra(getIntent(), "shareType");
        Logger.d("BaseBrowseShareActivity browseUrl = " + browseUrl + "  shareUrl = " + shareUrl);
        titleBaseBrowse.setCenterTitle(title);

        // The recommend button and the script handler exist only for shareType 01; for any other
        // type the button is hidden and no handler is exposed.
        if ("01".equals(shareType)) {
            btnRecommend.setVisibility(View.VISIBLE);
            wbBaseBrowse.addJavascriptInterface(new MessageHandler(), "messageHandlers");
        } else {
            btnRecommend.setVisibility(View.GONE);
        }

        wbBaseBrowse.setWebChromeClient(new ShareChromeClient());
        wbBaseBrowse.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("onPageFinished: url = " + url);
                // Runs on every finished load, so moving between pages inside the WebView switches
                // the buttons each time.
                if ("01".equals(shareType)) {
                    // This is a substring match, so any url that contains mycommission anywhere
                    // counts.
                    if (url.contains("mycommission")) {   //分佣明细界面，要求去掉分享按钮和推荐健康按钮
                        btnRecommend.setVisibility(View.GONE);  //底部按钮隐藏掉
                        titleBaseBrowse.setActionTextVisible(false)
                                .refresh();
                    } else {
                        titleBaseBrowse.setActionTextVisible(true)
                                .refresh();
                        btnRecommend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        titleBaseBrowse.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                backPressed = true;
                wbBaseBrowse.goBackOrFinish(BaseBrowseShareActivity.this);
            }
        });
        titleBaseBrowse.setOnActionClickListener(new BaseTitleView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                AnalyticsTracker.getInstance().onEvent("share_right_commission_click");
                showShareDialog();
            }
        });

        btnRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().onEvent("share_foot_commission_click");
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // Cancel does nothing. A chosen channel type goes to ShareHelper with shareUrl, shareTitle
        // and shareSubTitle, which are null if those extras were absent, and null as the last
        // argument.
        new ShareBottomDialog.Builder(context)
                .setListener(new ShareBottomDialog.ShareListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onChannelSelected(int type) {
                        ShareHelper.share(BaseBrowseShareActivity.this, type, shareUrl, shareTitle, shareSubTitle, null);
                    }
                })
                .build();
    }

    @Override
    protected void initData() {
        wbBaseBrowse.setProgressBar(progressBaseBrowse);
        // Loads browseUrl as it came in the extras, with no formatting.
        wbBaseBrowse.setUrl(browseUrl);
    }


    public class MessageHandler {
        /**
         * Exposed to page scripts only for shareType 01, and it takes no action when called.
         */
        @JavascriptInterface
        public void commission() {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // Back is always consumed and goes through goBackOrFinish, the same path as the title back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            wbBaseBrowse.goBackOrFinish(this);
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    class ShareChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            // Confirms the alert at once and shows it as a toast; returning true stops the WebView
            // from showing its own dialog.
            ToastUtils.show(message);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String newtitle) {
            super.onReceivedTitle(view, newtitle);
            // Each page title received replaces the title taken from the intent.
            titleBaseBrowse.setCenterTitle(newtitle);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden at 100 and shown with the current value at any other progress, so
            // it reappears when a new page starts loading.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("share onActivityResult: ");
        // Forwards the result so the Umeng share SDK receives results from the share apps it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
