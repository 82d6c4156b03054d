/*
 * Shows and changes the settings of one watch, which is identified by the imeiNo and serviceUid
 * passed through start(). Every onResume loads the settings from api/device/getSetUpInfo, keeps
 * the entity for the phone-book and voice screens, and sets the heart switch without sending
 * anything. A user tap on the heart switch, or confirming the close or unbind dialog, posts a
 * setType and status to api/device/setUp through sendSetting. A successful close or unbind
 * finishes SettingsListActivity and this screen and posts a ReLoadEvent; a failed heart change
 * flips the switch back. The settingHeartSwitch flag keeps switch changes made by the code from
 * being sent.
 */
package com.telrorex.health.app.smart.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telrorex.common.manager.AppManager;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.SettingDetailEntity;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.bean.event.ReLoadEvent;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手表设置详情
 */
public class WatchSetDetailsActivity extends HBaseAppcompatActivity {
    /**
     * Identify the watch; they are set from the launching intent's extras in initData and sent
     * with every request.
     */
    private String imeiNo;
    private String serviceUid;
    @BindView(R.id.title_base_detail)
    BaseTitleView titleBaseDetail;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.rl_phone_body)
    RelativeLayout rlPhoneBody;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.watch_location_switch)
    Switch watchLocationSwitch;
    @BindView(R.id.rl_location_body)
    RelativeLayout rlLocationBody;
    @BindView(R.id.img_heart)
    ImageView imgHeart;
    @BindView(R.id.heart_test_switch)
    Switch heartTestSwitch;
    @BindView(R.id.rl_heart_body)
    RelativeLayout rlHeartBody;
    @BindView(R.id.img_watch)
    ImageView imgWatch;
    @BindView(R.id.rl_watch_voice_body)
    RelativeLayout rlWatchVoiceBody;
    @BindView(R.id.img_close_watch)
    ImageView imgCloseWatch;
    @BindView(R.id.rl_close_watch_body)
    RelativeLayout rlCloseWatchBody;
    @BindView(R.id.img_unbind_watch)
    ImageView imgUnbindWatch;
    @BindView(R.id.rl_unbind_watch_body)
    RelativeLayout rlUnbindWatchBody;
    /**
     * Last entity loaded by loadSettingInfo, or null until a load succeeds; it is passed as it
     * stands to the phone-book and voice screens, so a tap before the first load passes null.
     */
    private SettingDetailEntity settingDetail;
    /**
     * True while the code sets the heart switch (loaded settings, a rollback): only a tap sends it.
     */
    private boolean settingHeartSwitch;
    /**
     * Status codes sent for the heart switch; VALUE_ON is also compared with the loaded heart
     * switch value.
     */
    private final static String VALUE_ON = "01";
    private final static String VALUE_OFF = "02";
    private final static String SCENE_MODE_ON = "01";
    private final static String SCENE_MODE_OFF = "02";
    /**
     * setType codes for closing and unbinding the watch; onSettingSuccess checks the same
     * constants to decide which successes leave the screen.
     */
    private final static String SET_TYPE_CLOSE = "03";
    private final static String SET_TYPE_UNBIND = "06";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartwatch_settingdetail_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            imeiNo = IntentUtils.getStringExtra(intent, "imeiNo");
            serviceUid = IntentUtils.getStringExtra(intent, "serviceUid");
        }
    }

    @Override
    protected void initListeners() {
        titleBaseDetail.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                WatchSetDetailsActivity.this.finish();
            }
        });
        // setChecked fires this listener as well, so any code that sets the switch raises
        // settingHeartSwitch first and only a user change gets past the guard.
        heartTestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (settingHeartSwitch) {
                    return;
                }
                if (isChecked) {
                    //开启自动测量心率
                    ToastUtils.show("自动测量心率开启，每小时测量一次");
                    // Type "01" with VALUE_ON or VALUE_OFF switches automatic heart-rate
                    // measuring.
                    sendSetting("01", VALUE_ON, "");
                } else {
                    //关闭自动测量心率
                    sendSetting("01", VALUE_OFF, "");
                }
            }
        });
    }

    /**
     * A null context does nothing; the bundle keys must match the ones initData reads.
     */
    public static void start(Context context, String imeiNo, String serviceUid) {
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putString("imeiNo", imeiNo);
            bundle.putString("serviceUid", serviceUid);
            ActivityNavigator.startActivity(context, WatchSetDetailsActivity.class, bundle);
        }
    }

    /**
     * The load runs on every resume, not only once, so coming back from the phone-book or voice
     * screen refreshes the cached entity and the heart switch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSettingInfo();
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * The generated binding wires all four rows to this method. Close and unbind first ask for
     * confirmation, while the other two open screens with the cached settingDetail.
     */
    @OnClick({R.id.rl_phone_body, R.id.rl_watch_voice_body, R.id.rl_close_watch_body, R.id.rl_unbind_watch_body})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone_body: {
                PhoneBookActivity.start(context, imeiNo, serviceUid, settingDetail);
                break;
            }
            case R.id.rl_watch_voice_body: {
                VoiceSettingActivity.start(context, imeiNo, serviceUid, settingDetail);
                break;
            }
            case R.id.rl_close_watch_body: {
                showCloseDialog();
                break;
            }
            case R.id.rl_unbind_watch_body: {
                showUnbindDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Cancel does nothing; OK sends setType 06 with an empty status and sceneMode.
     */
    private void showUnbindDialog() {
        new AlertContentDialog
                .Builder(activity)
                .setCancelText("取消")
                .setOkText("确定")
                .setTitleText("确定解绑手表?")
                .setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onOkClick() {
                        sendSetting(SET_TYPE_UNBIND, "", "");
                    }
                }).build();
    }

    private void showCloseDialog() {
        new AlertContentDialog
                .Builder(activity)
                .setCancelText("取消")
                .setOkText("确定")
                .setTitleText("确定关闭手表?")
                .setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onOkClick() {
                        sendSetting(SET_TYPE_CLOSE, "", "");
                    }
                }).build();
    }

    /**
     * Posts one setting change as a form map with the user's uid and the watch ids. _setType is
     * captured by the callback to pick the follow-up. For example, turning the heart switch on
     * sends setType 01 with status 01.
     */
    private void sendSetting(String setType, String status, String sceneMode) {
        final String _setType = setType;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUid());
        map.put("imeiNo", imeiNo);
        map.put("serviceUid", serviceUid);
        map.put("setType", _setType);
        // Only setType 02 carries sceneMode; for every other type the argument is dropped, while
        // status is always sent, even when it is empty.
        if ("02".equals(_setType)) {
            map.put("sceneMode", sceneMode);
        }
        map.put("status", status);
        ((ObservableRequest) ApiClient.post("api/device/setUp").params(map))
                .parseAs(BaseBean.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // Success and an error with code 200 take the same path, so both count as
                        // a done setting.
                        onSettingSuccess(_setType);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        //200为操作成功
                        if (200 == exception.getCode()) {
                            onSettingSuccess(_setType);
                        } else {
                            if ("01".equals(_setType) && null != heartTestSwitch) {
                                // Flips the heart switch back as a rollback, sending nothing.
                                settingHeartSwitch = true;
                                heartTestSwitch.setChecked(!heartTestSwitch.isChecked());
                                settingHeartSwitch = false;
                            }
                            // Every failed type shows an error, but only a heart change gets
                            // rolled back, so a failed close or unbind leaves the screen open.
                            ErrorHandler.showError(HealthApp.getContext(), exception);
                        }
                    }
                }));
    }

    /**
     * Only close and unbind have a follow-up. Both finish SettingsListActivity, post ReLoadEvent
     * 4611 for listeners to reload, and finish this screen. A heart success changes nothing,
     * because the switch already shows the new state.
     */
    private void onSettingSuccess(String setType) {
        final String _setType = setType;
        //关闭手表
        if (StringUtils.equals(SET_TYPE_CLOSE, _setType)) {
            AppManager.getInstance().finishActivity(SettingsListActivity.class);
            EventBus.getDefault().post(new ReLoadEvent(4611));
            finish();
        } else if (StringUtils.equals(SET_TYPE_UNBIND, _setType)) {
            AppManager.getInstance().finishActivity(SettingsListActivity.class);
            EventBus.getDefault().post(new ReLoadEvent(4611));
            finish();
        }
    }


    /**
     * The body here is a JSON object, unlike the map sendSetting posts; a null result leaves both
     * the cached entity and the switch as they were.
     */
    private void loadSettingInfo() {
        JsonObject map = new JsonObject();
        map.addProperty("uid", UserManager.getInstance().getUid());
        map.addProperty("imeiNo", imeiNo);
        map.addProperty("serviceUid", serviceUid);
        ((ObservableRequest) ApiClient.post("api/device/getSetUpInfo").params(map))
                .parseAs(SettingDetailEntity.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<SettingDetailEntity>() {
                    @Override
                    public void onSuccess(SettingDetailEntity data) {
                        if (null != data) {
                            setSettingDetail(data);
                            updateHeartSwitch(data);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Code 200 arriving as an error is treated like success, so it reports no
                        // error; no error changes the switch.
                        if (200 != exception.getCode()) {
                            ErrorHandler.showError(HealthApp.getContext(), exception);
                        }
                    }
                }));
    }

    /**
     * Any value other than VALUE_ON, null included, turns the switch off. For example, 02 leaves
     * it unchecked. The flag is raised around setChecked so the listener does not post the loaded
     * value back to the server.
     */
    private void updateHeartSwitch(SettingDetailEntity data) {
        // The field is null once the binding clears it on unbind, so a late response skips the
        // switch.
        if (null != heartTestSwitch) {
            settingHeartSwitch = true;
            if (VALUE_ON.equals(data.getHeartSwitch())) {
                heartTestSwitch.setChecked(true);
            } else {
                heartTestSwitch.setChecked(false);
            }
            settingHeartSwitch = false;
        }
    }

    /**
     * Holds the entity loaded by loadSettingInfo, which onViewClicked later passes to the
     * phone-book and voice screens.
     */
    public void setSettingDetail(SettingDetailEntity settingDetail) {
        this.settingDetail = settingDetail;
    }
}
