/*
 * Runs the user settings screen. It reflects and toggles push delivery through PushClient and
 * shows the app name and version. Row clicks lead to the change-mobile screen, two web pages, the
 * app store, cache clearing and logout. Cache clearing and logout each need a confirmation dialog
 * first and show progressDialog while they work. Logout posts the user id to the server, then
 * clears the local session on both success and error, ending at LoginActivity.
 */
package com.telrorex.health.app.user.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.app.msg.push.client.PushClient;
import com.google.gson.JsonObject;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.net.request.HttpRequest;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.sdk.push.PushManager;
import com.telrorex.health.app.maintenance.CacheCleaner;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.user.seek.ChangeMobileActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.PreferenceHelper;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

public class SettingsActivity extends HBaseAppcompatActivity {
    @BindView(R.id.button_switch)
    Switch mSwitchNotify;
    @BindView(R.id.settings_title)
    BaseTitleView settingsTitle;
    @BindView(R.id.iv_app_logo)
    ImageView ivAppLogo;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.rl_push_msg)
    RelativeLayout rlPushMsg;
    @BindView(R.id.rl_update_phone)
    RelativeLayout rlUpdatePhone;
    @BindView(R.id.rl_ms_agree)
    RelativeLayout rlMsAgree;
    @BindView(R.id.rl_ms_about)
    RelativeLayout rlMsAbout;
    @BindView(R.id.rl_app_love)
    RelativeLayout rlAppLove;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * 跳转应用市场
     */
    private void openAppMarket() {
        // Opens the store's details page for this package through a market URI, with
        // FLAG_ACTIVITY_NEW_TASK added. ActivityNotFoundException, thrown when no app handles the
        // URI, is caught first and gets a "no store found" toast. Any other failure shows a
        // generic retry toast.
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("未找到商店");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("跳转失败,请稍后重试");
        }
    }

    /**
     * 确认清除缓存
     */
    private void confirmClearCache() {
        // Only the OK button leads to clearCache; cancelling does nothing beyond what the dialog
        // itself does.
        new AlertContentDialog.Builder(mContext).
                setCancelText("取消").
                setOkText("确定").
                setTitleText("确定清空本地缓存?").
                setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onOkClick() {
                        clearCache();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).build();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Both callbacks dismiss the progress dialog, so it closes whether or not clearing
        // succeeds; only a failure is also logged.
        progressDialog.showWithMessage("正在清除缓存...");
        CacheCleaner.clearAll(mContext, new CacheCleaner.CacheCleanCallback() {
            @Override
            public void onFailure() {
                ToastUtils.show("清除缓存失败,请稍后重试");
                progressDialog.dismiss();
                Logger.d("clearCacheFailure: 清除缓存失败,请稍后重试");
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                ToastUtils.show("清除缓存成功");
            }
        });
    }

    /**
     * 确认退出
     */
    private void confirmLogout() {
        // Built the same way as the cache dialog; logout runs only after OK.
        new AlertContentDialog.Builder(mContext).setCancelText("取消").setOkText("确定").setTitleText("是否确认退出?").setListener(new AlertContentDialog.ClickListener() {
            @Override
            public void onOkClick() {
                logout();
            }

            @Override
            public void onCancelClick() {
            }
        }).build();
    }

    /**
     * 退出
     */
    private void logout() {
        progressDialog.showWithMessage("正在退出...");
        // The request body is a JSON object with a single uid property taken from UserInfoManager.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid",UserInfoManager.getInstance().getUserId());
        ((HttpRequest) ApiClient.post("/api/user/loginout").body(jsonObject)).execute(BaseBean.class).subscribe(new ApiSubscriber<>(mContext, new ApiCallback<BaseBean>() {
            @Override
            public void onError(ApiException error) {
                progressDialog.dismiss();
                if(error.getCode() == 200){
                    Logger.d("onError: " + error.getCode());
                }else{
                    Logger.e("onError: " + error.toString());
                }
                clearLoginSession();
            }

            @Override
            public void onSuccess(com.telrorex.health.app.bean.base.BaseBean response) {
                progressDialog.dismiss();
                clearLoginSession();
            }
        }));

    }

    /**
     * 登出
     */
    private void clearLoginSession() {
        //清除推送alias
        PushManager.removeAlias(mActivity, UserInfoManager.getInstance().getToken());
        // Wipes the stored preferences after the alias removal has used the token, then opens
        // LoginActivity through ActivityNavigator.
        PreferenceHelper.getInstance().clear();
        ActivityNavigator.startActivity(mActivity, LoginActivity.class, true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The switch mirrors PushClient's stopped flag, with checked meaning push is on. The
        // listener is attached in bindListeners; if bindListeners ran first, this setChecked would
        // also call resumePush or stopPush.
        mSwitchNotify.setChecked(!PushClient.getInstance(mContext).isPushStopped());
        StringBuilder versionTip = new StringBuilder();
        // The label is the app name, " v", then the version name, so an app named X at version
        // 2.1.0 reads "X v2.1.0".
        versionTip.append(mAppContext.getString(R.string.app_name)).
                append(" v").
                append(ViewUtils.getVersionName(mContext));
        tvAppVersion.setText(versionTip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void bindListeners() {
        settingsTitle.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Each toggle goes straight to PushClient: checked resumes push and unchecked stops it.
        mSwitchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PushClient.getInstance(mContext).resumePush();
                } else {
                    PushClient.getInstance(mContext).stopPush();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_update_phone, R.id.rl_ms_agree, R.id.rl_ms_about, R.id.rl_app_love, R.id.rl_clear_cache, R.id.btn_logout})
    public void onViewClicked(View view) {
        // A new Bundle is made per click. Only the two web-page cases fill it, using the title and
        // browseUrl keys that BaseBrowseActivity is opened with.
        Bundle data = new Bundle();
        switch (view.getId()) {
            case R.id.rl_update_phone:
                //修改手机号码
                ActivityNavigator.startActivity(mContext, ChangeMobileActivity.class);
                break;
            case R.id.rl_ms_agree:
                //服务协议
                data.putString("title","用户协议");
                // Both web rows open the same browser activity and differ only in title and page
                // address.
                data.putString("browseUrl", "https://app.vendor.example/h5/user/common/register.html");
                ActivityNavigator.startActivity(mContext, BaseBrowseActivity.class, data);
                break;
            case R.id.rl_ms_about:
                //关于我们
                data.putString("title","关于我们");
                data.putString("browseUrl", "https://app.vendor.example/h5/user/common/aboutus.html");
                ActivityNavigator.startActivity(mContext, BaseBrowseActivity.class, data);
                break;
            case R.id.rl_app_love:
                //跳转应用市场
                openAppMarket();
                break;
            case R.id.rl_clear_cache:
                //清除所有缓存,显示确认弹弹窗
                confirmClearCache();
                break;
            case R.id.btn_logout:
                //显示退出对话框,并且清除所有之前的信息
                confirmLogout();
                break;
        }
    }
}
