/*
 * Shows an app update prompt built from an UpdateApp record. The record must be passed to
 * setUpdateInfo before the first show, because onCreate copies its update flag and download URL
 * into fields and fills in the description and version text. The flag decides whether the close
 * icon is visible and whether cancelling also exits the app. The update button checks the storage
 * permissions, then either hands the URL to the downloader or shows an error toast, and dismisses
 * the dialog in every case.
 */
package com.telrorex.health.app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.UpdateApp;
import com.telrorex.health.app.maintenance.AppExiter;
import com.telrorex.health.app.util.DownloadUtils;
import com.telrorex.health.widget.tools.ToastUtils;

public class UpdateAppDialog extends Dialog {

    @BindView(R.id.iv_update_cancel)
    ImageView ivUpdateCancel;
    @BindView(R.id.iv_update_group)
    ImageView ivUpdateGroup;
    @BindView(R.id.tv_update_title)
    TextView tvUpdateTitle;
    @BindView(R.id.tv_update_msg)
    TextView tvUpdateMsg;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_quick_update)
    TextView tvQuickUpdate;

    private Context context;
    private UpdateApp updateInfo;
    private String isMust;
    private String loadUrl;

    public UpdateAppDialog(@NonNull Context context) {
        this(context, R.style.AlertContentDialogStyle);
    }

    public UpdateAppDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Outside touches do not cancel the dialog, but the back key still reaches onBackPressed.
        setupCancelOnTouch();
    }

    private void setupCancelOnTouch() {
        setCanceledOnTouchOutside(false);
    }

    private void startDownload() {
        // Both the read and write external storage permissions must be granted, or only a toast is
        // shown and nothing is downloaded.
        if (PermissionManager.getInstance().hasPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            // A null or empty URL, as when no update info was set, shows the error toast instead
            // of starting a download.
            if (StringUtils.isEmpty(loadUrl)) {
                ToastUtils.show("下载出错,请稍后重试!");
                dismiss();
            } else {
                DownloadUtils.startDownload(context, loadUrl);
            }
        } else {
            ToastUtils.show("请开启读取内存权限");
        }
        dismiss();
    }

    public void handleCancel() {
        // With flag "01" the dialog closes and then the whole process exits through AppExiter,
        // while "02" or any other value only dismisses.
        if (StringUtils.equals(isMust, "02")) {    // 判断是否强制更新
            dismiss();
        } else if (StringUtils.equals(isMust, "01")) {
            dismiss();
            AppExiter.getInstance().exit();
        } else {
            dismiss();
        }
    }

    public void setUpdateInfo(UpdateApp updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void showDialog() {
        this.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the cancelable dialog, and then handleCancel applies the
        // flag rule, so pressing back under "01" also exits.
        super.onBackPressed();
        handleCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        ButterKnife.bind(this);

        // Without update info, isMust stays null, so neither branch below changes the close icon
        // and it keeps its layout visibility.
        if (updateInfo != null) {
            isMust = updateInfo.getIsMust();
            loadUrl = updateInfo.getLoadUrl();
            tvUpdateMsg.setText(updateInfo.getUpdateDesc()); //更新描述信息
            // For example, version number "2.1.0" becomes "最新版本:  v2.1.0".
            String versionText = String.format("最新版本:  v%s", updateInfo.getVersionNo());
            tvNewVersion.setText(versionText);
        }
        // "02" shows the close icon, while "01" hides it so that back, which exits, is the only
        // way out.
        if (StringUtils.equals(isMust, "02")) {    // 判断是否强制更新
            ivUpdateCancel.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(isMust, "01")) {
            ivUpdateCancel.setVisibility(View.GONE);
        }

        ivUpdateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancel();
            }
        });

        tvQuickUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload();
            }
        });
    }
}
