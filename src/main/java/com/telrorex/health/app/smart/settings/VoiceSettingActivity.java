/*
 * Edits a watch's sound settings through voiceSwitch, shakeSwitch and a volume SeekBar. initView
 * loads the controls from the SettingDetailEntity passed in through start. It translates the
 * scene-mode code into the two switch states and the volume level into a SeekBar position. The
 * title action reverses both translations with getSceneMode and getVoiceLevel and posts the result
 * to setUp with setType SET_TYPE_SCENE. The screen closes once the server accepts.
 */
package com.telrorex.health.app.smart.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.BindView;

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
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 手表-声音设置
 */
public class VoiceSettingActivity extends HBaseAppcompatActivity {
    @BindView(R.id.title_base)
    BaseTitleView titleBase;
    @BindView(R.id.voice_switch)
    Switch voiceSwitch;
    @BindView(R.id.shake_switch)
    Switch shakeSwitch;
    @BindView(R.id.voice_seekbar)
    SeekBar voiceSeekbar;

    /**
     * Null when the intent carries no settings; initView then leaves the controls at their layout
     * defaults.
     */
    private SettingDetailEntity settingDetail;
    /**
     * The setType value for which submitSettings also sends sceneMode.
     */
    private static final String SET_TYPE_SCENE = "02";
    private String imeiNo, serviceUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartwatch_voice_setting;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBase.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                VoiceSettingActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        if (null != intent) {
            imeiNo = IntentUtils.getString(intent, "imeiNo");
            serviceUid = IntentUtils.getString(intent, "serviceUid");
            settingDetail = (SettingDetailEntity) IntentUtils.getSerializable(intent, "detailEntity");
        }
        titleBase.setActionTextVisible(true);
        titleBase.setOnActionClickListener(new BaseTitleView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                // status is always sent as an empty string from this screen, which changes only
                // scene mode and volume.
                submitSettings(SET_TYPE_SCENE, "", getSceneMode(), getVoiceLevel());
            }
        });
    }

    public static void start(Context context, String imeiNo, String serviceUid, SettingDetailEntity detailEntity) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("imeiNo", imeiNo);
            bundle.putString("serviceUid", serviceUid);
            bundle.putSerializable("detailEntity", detailEntity);
            ActivityNavigator.navigate(context, VoiceSettingActivity.class, bundle);
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Maps progress onto seven bands: 0-1 gives "0", 2-17 gives "1", 18-34 gives "2", 35-51 gives
     * "3", 52-68 gives "4", 69-85 gives "5" and 86-100 gives "6". Example: progress 40 fails the
     * <=34 test and passes <=51, giving "3". Progress above 100 matches no branch and keeps the
     * initial "0".
     */
    private String getVoiceLevel() {
        String voiceLevel = "0";
        if (voiceSeekbar.getProgress() <= 1) {
            voiceLevel = "0";
        } else if (voiceSeekbar.getProgress() <= 17) {
            voiceLevel = "1";
        } else if (voiceSeekbar.getProgress() <= 34) {
            voiceLevel = "2";
        } else if (voiceSeekbar.getProgress() <= 51) {
            voiceLevel = "3";
        } else if (voiceSeekbar.getProgress() <= 68) {
            voiceLevel = "4";
        } else if (voiceSeekbar.getProgress() <= 85) {
            voiceLevel = "5";
        } else if (voiceSeekbar.getProgress() <= 100) {
            voiceLevel = "6";
        }
        return voiceLevel;
    }

    /**
     * Each level is placed at the top of its band in getVoiceLevel, so saving without moving the
     * bar sends the same level: "3" becomes 51, which reads back as "3". A null or unknown level
     * falls to the else branch and is shown as 1, which reads back as "0".
     */
    private void setVoiceLevel(String voiceLevel) {
        if ("0".equals(voiceLevel)) {
            voiceSeekbar.setProgress(1);
        } else if ("1".equals(voiceLevel)) {
            voiceSeekbar.setProgress(17);
        } else if ("2".equals(voiceLevel)) {
            voiceSeekbar.setProgress(34);
        } else if ("3".equals(voiceLevel)) {
            voiceSeekbar.setProgress(51);
        } else if ("4".equals(voiceLevel)) {
            voiceSeekbar.setProgress(68);
        }else if ("5".equals(voiceLevel)) {
            voiceSeekbar.setProgress(85);
        }else if ("6".equals(voiceLevel)) {
            voiceSeekbar.setProgress(100);
        }else {
            voiceSeekbar.setProgress(1);
        }

    }

    @Override
    protected void initView() {
        if (null != settingDetail) {
            setVoiceLevel(settingDetail.getVoiceLevel());
            setSwitchesBySceneMode(settingDetail.getSceneMode());
        }
    }

    /**
     * Inverse of getSceneMode: "3" turns both switches on, "4" turns both off, "1" sets voice only
     * and "2" sets shake only. Any other code, including null, leaves the switches as they were.
     */
    private void setSwitchesBySceneMode(String mode) {
        if ("3".equals(mode)) {
            voiceSwitch.setChecked(true);
            shakeSwitch.setChecked(true);
        } else if ("4".equals(mode)) {
            voiceSwitch.setChecked(false);
            shakeSwitch.setChecked(false);
        } else if ("1".equals(mode)) {
            voiceSwitch.setChecked(true);
            shakeSwitch.setChecked(false);
        } else if ("2".equals(mode)) {
            voiceSwitch.setChecked(false);
            shakeSwitch.setChecked(true);
        }
    }

    /**
     * Builds a flat string map of the user's uid, the device identifiers, setType, status and
     * voiceLevel. sceneMode is added only when setType equals SET_TYPE_SCENE, so other set types
     * omit that key entirely.
     */
    private void submitSettings(String setType, String status, String sceneMode, String voiceLevel) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("imeiNo", imeiNo);
        params.put("serviceUid", serviceUid);
        params.put("setType", setType);
        if (SET_TYPE_SCENE.equals(setType)) {
            params.put("sceneMode", sceneMode);
        }
        params.put("status", status);
        params.put("voiceLevel", voiceLevel);
        ObservableRequest request = ApiClient.post("api/device/setUp").body(params);
        request.parse(BaseBean.class)
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<BaseBean>() {
                    @Override
                    public void onError(ApiException apiException) {
                        // An ApiException with code 200 closes the screen just as onSuccess does.
                        // Other codes show the error and keep the edits on screen.
                        if (apiException.getCode() == 200) {
                            VoiceSettingActivity.this.finish();
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), apiException);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        VoiceSettingActivity.this.finish();
                    }
                }));
    }

    /**
     * The four branches cover every combination of the two switches, so the empty default is never
     * returned. Example: voice off and shake on reaches the last branch and gives "2".
     */
    private String getSceneMode() {
        String mode = "";
        if (voiceSwitch.isChecked() && shakeSwitch.isChecked()) {
            mode = "3";
        } else if (!voiceSwitch.isChecked() && !shakeSwitch.isChecked()) {
            mode = "4";
        } else if (voiceSwitch.isChecked() && !shakeSwitch.isChecked()) {
            mode = "1";
        } else if (!voiceSwitch.isChecked() && shakeSwitch.isChecked()) {
            mode = "2";
        }
        return mode;
    }

}
