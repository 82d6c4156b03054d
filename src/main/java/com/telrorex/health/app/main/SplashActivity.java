/*
 * Startup screen that sends a first-run user to GuideActivity, or else waits 500 ms and requests a
 * second splash from ProductApi. SplashCallback reads the reply: it stores title and jumpUrl, then
 * either goes straight to MainActivity or shows an image with a countdown skip label. Each route
 * to MainActivity passes through navigateToMain, which forwards the launch bundle and finishes
 * this screen. Tapping the image opens a browse page and clears skipEnabled, so the countdown's
 * end no longer opens MainActivity.
 */
package com.telrorex.health.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.SplashEntity;
import com.telrorex.health.app.user.preference.UserPrefs;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.UserInfoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 *
 */
public class SplashActivity extends AbsBaseActivity {

    @BindView(R.id.iv_second_icon)
    ImageView      ivSecondIcon;
    @BindView(R.id.rl_second_splash)
    RelativeLayout rlSecondSplash;
    @BindView(R.id.tv_jump)
    TextView       tvJump;

    /**
     * 跳转页面标题
     */
    private String       title;
    /**
     * 跳转地址
     */
    private String       jumpUrl;
    /**
     * 计时器
     */
    private CountDownTimer countDownTimer;
    /**
     * 倒计时 毫秒
     */
    private long countdownMillis;
    /**
     * 跳转意图参数
     */
    private Bundle intentExtras;
    /**
     * Starts true and is set false only by an image tap; onFinish checks it before navigating.
     */
    private boolean skipEnabled = true;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            // Stays null if there is no intent or nothing under this key; it is handed unchanged
            // to MainActivity.
            intentExtras = intent.getBundleExtra("extra_key_name");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void bindListeners() {

        ivSecondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a response has supplied a non-empty jumpUrl.
                if (!StringUtils.isEmpty(jumpUrl)) {
                    skipEnabled = false;
                    if (countDownTimer != null) {
                        // skipEnabled is already false, so neither this direct call nor the
                        // timer's own finish reaches navigateToMain.
                        countDownTimer.onFinish();
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(jumpUrl);
                    String token = UserInfoManager.getInstance().getToken();
                    // The token is added only when present, joined with '&' if the URL has a query
                    // and with '?' otherwise: "page?id=3" with token T gives "page?id=3&token=T",
                    // and "page" gives "page?token=T".
                    if (!StringUtils.isEmpty(token)) {
                        if (jumpUrl.contains("?")) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }
                        sb.append("token").append("=").append(token);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("browseUrl", sb.toString());
                    bundle.putString("page_from", "page_splash");
                    // This screen is not finished here, so it stays beneath the browse page.
                    ActivityNavigator.startActivity(context, BaseBrowseActivity.class, bundle);
                }
            }
        });

        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToMain();
            }
        });

    }

    @Override
    protected void initData() {
        // 根据是否是第一次打开页面跳转
        if (UserPrefs.getInstance().isFirstApp()) {
            // A first run goes to the guide and never requests the second splash.
            ActivityNavigator.startActivity(context, GuideActivity.class);
            finish();
        } else {
            // 500 毫秒之后请求第二启动页
            Observable.timer(500L, TimeUnit.MILLISECONDS).compose(bindLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    requestSplash();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and finishes; the timer is still null unless an "01" reply
        // arrived.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 请求第二启动页面
     */
    private void requestSplash() {
        ProductApi productApi = ServiceFactory.getInstance().create(ProductApi.class);
        SplashCallback callback = new SplashCallback();
        RequestHelper.request(productApi.getStartupToast(), callback, true);
    }

    /**
     * 跳转到主界面
     */
    private void navigateToMain() {
        // intentExtras may be null; finishing removes the splash so back does not return to it.
        ActivityNavigator.startActivity(this.context, MainActivity.class, intentExtras);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Logger.d("onKeyDown: 启动页 点击返回键 ------ ");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取第二启动页数据接口回调
     */
    public class SplashCallback extends WeakFragmentCallback<SplashEntity> {
        @Override
        public void onSuccess(String message, SplashEntity data) {
            if (data != null) {
                title = data.getTitle();
                jumpUrl = data.getJumpUrl();
                String image = data.getImage();
                String needShow = data.getNeedShow();
                // "00" hides the panel and continues, "01" shows the image with a countdown, and
                // any other value goes straight to MainActivity.
                if ("00".equals(needShow)) {
                    // 00代表不需要显示
                    rlSecondSplash.setVisibility(View.GONE);
                    navigateToMain();
                } else if ("01".equals(needShow)) {
                    rlSecondSplash.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(context, image, ivSecondIcon);
                    String duration = data.getDuration();
                    // duration counts whole seconds: "5" gives 5000 ms, and an empty value gives
                    // the 2000 ms default.
                    if(StringUtils.isEmpty(duration)){
                        countdownMillis = 2 * 1000l;
                    }else{
                        countdownMillis = Long.parseLong(duration) * 1000l;
                    }
                    tvJump.setText("跳过 " + duration);
                    tvJump.setVisibility(View.VISIBLE);
                    countDownTimer = new CountDownTimer(countdownMillis, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (tvJump != null) {
                                // Shows remaining whole seconds: with 4999 ms left the label reads
                                // "跳过 4".
                                tvJump.setText("跳过 " + millisUntilFinished / 1000);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Navigation happens only when the countdown runs out with no image
                            // tap.
                            if (skipEnabled) {
                                if (tvJump != null) {
                                    tvJump.setText("跳过 " + 0);
                                }
                                navigateToMain();
                            }
                        }
                    };
                    countDownTimer.start();
                } else {
                    navigateToMain();
                }
            } else {
                navigateToMain();
            }
        }

        @Override
        public void onFail(String info) {
            // A failed or erroring request still leads to MainActivity instead of leaving startup
            // on this screen.
            navigateToMain();
        }

        @Override
        public void onException(MyException me) {
            navigateToMain();
        }
    }

}
