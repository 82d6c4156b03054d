/*
 * Runs the app's startup checks. It posts a version request to the server, then uses the reply to
 * decide whether to show a red-bag promotion dialog and whether to offer an update. It also builds
 * the location-service dialog, starts a location request through MapLocator and shows the install
 * prompt for a downloaded APK. The red-bag dialog is kept in a field so dismissRedBag can close it
 * later; the MVP attach and detach hooks hold no view.
 */
package com.telrorex.health.app.main.update;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.util.ApkInstaller;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.bean.resp.UpdateApp;
import com.telrorex.health.app.dialog.UpdateAppDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.maintenance.ApkPathProvider;
import com.telrorex.health.app.main.contract.MainContract;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.map.MapLocator;

public class UpdatePresenter implements MainContract.Presenter {
    /**
     * Holds the most recent red-bag dialog. Each showRedBagDialog call replaces it, so
     * dismissRedBag only reaches the latest one.
     */
    private AlertDialog updateDialog;

    /**
     * 获取版本号
     */
    public void fetchVersion(Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "01");
        // On success the reply is parsed into UpdateApp and handed to checkUpdate with the same
        // context.
        ApiClient.post("/api/common/versionUpdate")
                .body(jsonObject)
                .parse(UpdateApp.class)
                .subscribe(new ApiSubscriber<>(context, new ApiCallback<UpdateApp>() {
                    @Override
                    public void onSuccess(UpdateApp updateApp) {
                        checkUpdate(context,updateApp);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Errors that carry code 200 are not shown to the user; every other code
                        // goes to ErrorHandler with the application context.
                        if (exception.getCode() != 200) {
                            ErrorHandler.showError(HealthApp.getContext(), exception);
                        }
                    }

                }));
    }

    /**
     * 检查更新
     */
    private void checkUpdate(Context context, UpdateApp updateApp) {
        // A null reply does nothing. The red-bag check runs first and on its own, so the dialog
        // can appear even when the version check then exits early.
        if (updateApp != null) {
            String needBomb = updateApp.getNeedBomb();
            String needJump = updateApp.getNeedJump();
            String bombBoxImage = updateApp.getBombBoxImage();
            if ("01".equals(needBomb)) {//是否需要爆出红包
                showRedBagDialog(context, needJump, bombBoxImage);
            }
            //是否需要更新
            if ("00".equals(updateApp.getIsMust())) {
                // An isMust value of "00" skips the version comparison below; any other value,
                // including null, goes on to it.
                return;
            }
            //检查app
            try {
                String serverVersionName = updateApp.getVersionNo();
                String versionName = ViewUtils.getVersionName(context);
                Logger.d("serverVersion = " + serverVersionName + " versionName = " + versionName);
                // There are three outcomes. Equal version names hand ApkPathProvider's path to
                // ApkInstaller; a download URL equal to one fixed address is only logged; anything
                // else opens UpdateAppDialog. Any exception thrown here, such as one from reading
                // the installed version name, is logged and swallowed.
                if (StringUtils.isEqual(serverVersionName, versionName)) {
                    Logger.d("已经是最新版本");
                    navigateAfterUpdate();
                }else if (StringUtils.isEqual(updateApp.getLoadUrl(), "https://www.baidu.com/")) {
                    Logger.d("updateApp.getLoadUrl() = " + updateApp.getLoadUrl());
                }else {
                    showUpdateDialog(context,updateApp);
                }
            } catch (Exception e) {
                Logger.e(e,"checkApp");
            }
        }
    }

    /**
     * 显示更新的界面
     */
    private void showUpdateDialog(Context context,UpdateApp updateApp) {
        // A null context skips the dialog without any message.
        if (context != null) {
            UpdateAppDialog dialog = new UpdateAppDialog(context);
            dialog.setUpdateInfo(updateApp);
            dialog.showDialog();
        }
    }

    private void navigateAfterUpdate() {
        ApkInstaller.install(ApkPathProvider.getApkPath());
    }

    /**
     * 显示定位服务dialog
     */
    public void showLocationDialog(Context context, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        // The button actions are left entirely to the caller's callbacks; this method only builds
        // and shows the dialog.
        new MaterialDialog.Builder(context)
                .title("定位服务")
                .content("此应用的定位，需要开启定位服务")
                .positiveText("同意")
                .positiveColor(Color.parseColor("#009cff"))
                .negativeText("不同意")
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .show();
    }


    /**
     * 请求定位
     */
    public void requestLocation(Context context, com.telrorex.map.callback.LocationListener locationListener) {
        // Delegates to the MapLocator singleton, and results arrive on the given listener.
        MapLocator.getInstance().locate(context, locationListener);
    }


    @Override
    public void attachView(@Nullable MainContract.View2 view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * 安装新版本App
     */
    @Override
    public void installApk(final Context context, final String apkPath) {
        // Without a context no prompt is shown, and the install never starts.
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("安装新版本");
        builder.setMessage("康乐之家 新版本已经下载完成,是否现在立即安装");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.d("onClick: NegativeButton");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Installation starts only from this button; the cancel button just dismisses the
                // dialog.
                ViewUtils.installApk(context, apkPath);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        // Outside touches do not close the prompt, but the back key still can, because the dialog
        // stays cancelable.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }


    /**
     * 显示红包
     */
    public void showRedBagDialog(final Context context, String needJump, String imageAddress) {
        updateDialog = new AlertDialog.Builder(context, R.style.AlertContentDialogStyle)
                .setCancelable(false).create();
        // show() comes before setContentView so the inflated layout replaces the AlertDialog's own
        // layout, which is installed when the dialog is first shown.
        updateDialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_bag, null);
        updateDialog.setContentView(view);
        updateDialog.setCanceledOnTouchOutside(false);
        ImageView redBagImg = (ImageView) view.findViewById(R.id.iv_red_bag_group);
        ImageView redBagCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        ImageLoader.getInstance().load(context, imageAddress, redBagImg);
        // Only "01" enables the jump. "00", null or any other value leaves it false, and then the
        // image gets no click action.
        boolean needJumpBol = false;
        if ("01".equals(needJump)) {
            //是否需要跳转
            needJumpBol = true;
        } else if ("00".equals(needJump)) {
            needJumpBol = false;
        }
        if (needJumpBol) {
            redBagImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image opens the login screen without closing this dialog.
                    ActivityNavigator.start(context, LoginActivity.class);
                }
            });
        }
        redBagCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when clicked, so it closes whichever dialog the field holds at
                // that moment.
                updateDialog.dismiss();
            }
        });
    }

    public void dismissRedBag(){
        // Does nothing when no red-bag dialog exists or the dialog is already hidden.
        if(updateDialog!=null&&updateDialog.isShowing()){
            updateDialog.dismiss();
        }
    }
}
