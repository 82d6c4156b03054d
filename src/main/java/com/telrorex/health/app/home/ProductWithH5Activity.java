/*
 * Shows a web page in a BaseWebView whose address and title come from intent extras, and passes
 * calls from the page back into the app. The address gets a specCode query when one is supplied.
 * The page can then call pushServeDetail to open a product detail screen, or selectProfiles to
 * return a parsed selection to the caller as the activity result. The back key is handed to the
 * web view, while the back icon finishes the activity.
 */
package com.telrorex.health.app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.telrorex.common.util.GsonUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.KindBean;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;

public class ProductWithH5Activity extends AbsBaseActivity {

    @BindView(R.id.base_web_view)
    BaseWebView mBaseWebView;
    @BindView(R.id.tv_kind_name)
    TextView mTextTitle;

    private String specH5Url;
    private String specPageTitle;
    private String specCode;

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onPreInit(@Nullable Bundle savedInstanceState) {

        // Address U with code S loads U?specCode=S, and an empty or absent code loads U alone.
        // Without an intent nothing is loaded and the title keeps its layout text.
        Intent intent = getIntent();
        if(intent!=null){
            specH5Url = intent.getStringExtra("specH5Url");
            specPageTitle = intent.getStringExtra("specPageTitle");
            specCode = intent.getStringExtra("specCode");
            if(!StringUtils.isEmpty(specCode)){
                mBaseWebView.setUrl(specH5Url+"?specCode="+specCode);
            }else{
                mBaseWebView.setUrl(specH5Url);
            }
            if(!StringUtils.isEmpty(specPageTitle)){
                mTextTitle.setText(specPageTitle);
            }
        }
        // Registered under the name messageHandlers, which is the name page scripts call these
        // methods through.
        mBaseWebView.addJavascriptInterface(new JsBridge(), "messageHandlers");
    }

    /**
     * Only the methods marked with JavascriptInterface can be reached from page scripts.
     */
    public class JsBridge{
        @JavascriptInterface
        public void pushServeDetail(String params){
            // The page passes the product code as the raw string, and the product name sent to the
            // detail screen is fixed.
            Logger.d("------",params);
            Bundle bundle = new Bundle();
            bundle.putString("productCode", params);
            bundle.putString("productName", "时时看护");
            ActivityNavigator.open(mContext,ProductMainActivity.class,bundle);
        }

        @JavascriptInterface
        public void selectProfiles(String params){
            // Parses the JSON string as a KindBean, hands it back with RESULT_OK in an intent
            // addressed to WaitOrderDetailActivity, then closes. On a parse or other failure the
            // exception is swallowed, and the screen stays open with no result set.
            if(params!=null){
                try{
                    KindBean kindBean = GsonUtils.fromJson(params, KindBean.class);
                    Intent intent = new Intent(mContext, WaitOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("kindBean",kindBean);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }catch (Exception e){
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_with_h5_layout;
    }

    @Override
    protected void initViews() {

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; whether the page goes back or the activity closes
        // is left to handleBack.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            mBaseWebView.handleBack(this);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
