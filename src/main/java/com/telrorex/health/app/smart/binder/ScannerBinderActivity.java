/*
 * Scans a QR code with the camera and sends the decoded text, as an IMEI, together with the
 * current user id to a device endpoint, then opens the archive-creation screen for that IMEI.
 * Camera use depends on cameraState, which becomes CAMERA_GRANTED once permission is present or
 * granted. Start, resume, stop and destroy steps check that state before touching the ZXingView.
 * initData runs the permission check, and onStart, onRestart and onResume restart the camera or
 * scanning when permission is in place. While a request is in flight, scanning is paused, and it
 * resumes when the request ends.
 */
package com.telrorex.health.app.smart.binder;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.permission.PermissionCallback;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.permission.PermissionSettings;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.dialog.WaringDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.smart.archives.CreateArchActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.qrcode.library.code.ZXingView;
import com.telrorex.qrcode.library.core.QRCodeView;

public class ScannerBinderActivity extends HBaseAppcompatActivity implements QRCodeView.Delegate {

  /**
   * These two values are the only ones ever assigned to cameraState besides its initial value.
   */
  public final static int CAMERA_GRANTED = 0x1001;
  public final static int CAMERA_DENY = 0x1002;

  @BindView(R.id.bind_smart_title) BaseTitleView bindSmartTitle;
  @BindView(R.id.qrcode_zxing) ZXingView qrcodeZxing;

  /**
   * -1 means permission has not been settled yet, so no camera call is made until it is.
   */
  private int cameraState = -1;
  /**
   * Tracks the flashlight; toggleTorch flips it and relabels the title action to match.
   */
  private boolean torchOn = false;
  private String lastResult = "";

  @Override protected int getLayoutId() {
    return R.layout.activity_scan_smart_binder;
  }

  public static void launch(Context context) {
    // A null context is ignored, and nothing is launched.
    if (context != null) ActivityNavigator.startActivity(context, ScannerBinderActivity.class);
  }

  @Override protected void initArgs(@Nullable Bundle bundle) {

  }

  @Override protected void initView() {
    // The delegate must be set for scan results to reach onScanQRCodeSuccess.
    qrcodeZxing.setDelegate(this);
    bindSmartTitle.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
      @Override public void onBackClick() {
        finish();
      }
    });

    bindSmartTitle.setOnActionClickListener(new BaseTitleView.OnActionClickListener() {
      @Override public void onActionClick() {
      }
    });
  }

  @Override protected void initData() {
    checkCameraPermission();
  }

  /**
   * Each call inverts the torch and sets the action label and colour for the new state; refresh
   * applies the chained settings.
   */
  private void toggleTorch() {
    if (torchOn) {
      qrcodeZxing.closeFlashlight();
      torchOn = false;
      bindSmartTitle.setActionText("开灯").setActionTextColor(ContextCompat.getColor(context, R.color.black_deep)).setActionTextVisible(true)
          .setActionEnabled(true)
          .refresh();
    } else {
      qrcodeZxing.openFlashlight();
      torchOn = true;
      bindSmartTitle.setActionText("关灯")
          .setActionTextColor(ContextCompat.getColor(context, R.color.btn_submit_red_deep))
          .setActionTextVisible(true)
          .setActionEnabled(true)
          .refresh();
    }
  }

  /**
   * 检查摄像头权限
   * 每次进入当前页面时判断是否拥有权限
   */
  private void checkCameraPermission() {

    // Three paths end in startCamera: runtime permissions are not required, permission is already
    // held, or the request callback grants it. Only a denial leads to the dialog instead.
    if (PermissionManager.getInstance().isRuntimePermissionRequired()) {
      boolean flag = PermissionManager.getInstance().hasPermission(this, Manifest.permission.CAMERA);
      if (!flag) {
        PermissionManager.getInstance()
            .requestPermission(this, Manifest.permission.CAMERA, "绑定设备需要开启照相机权限",
                new PermissionCallback() {
                  @Override public void onGranted() {
                    cameraState = CAMERA_GRANTED;
                    startCamera();
                  }

                  @Override public void onDenied(String permission) {
                    showPermissionDeniedDialog();
                  }
                });
      } else {
        cameraState = CAMERA_GRANTED;
        startCamera();
      }
    } else {
      cameraState = CAMERA_GRANTED;
      startCamera();
    }
  }

  /**
   * 当用户拒绝权限时弹窗引导用户开启权限
   * 使用一个dialog 弹窗提示 用户 跳转在安全中心  对应应用位置
   */
  private void showPermissionDeniedDialog() {
    // 设置扫描页面权限状态
    cameraState = CAMERA_DENY;
    // The dialog's OK button opens the app's settings page; coming back from there runs onRestart,
    // which checks permission again.
    new WaringDialog.Builder(context).setTitleText(
        "未获得权限将不能使用绑定设备功能 请在\n设置-应用管理-米寿-权限管理 开启访问相机权限")
        .setOkText("去开启").setListener(new WaringDialog.OnOkClickListener() {
      @Override public void onOkClick() {
        PermissionSettings.openSettings(context);
      }
    }).build();
  }

  @Override protected void onStart() {
    super.onStart();
    // The camera is restarted only if an earlier check already granted permission; otherwise this
    // step only logs.
    if (cameraState == CAMERA_GRANTED) {
      startCamera();
    } else {
      Logger.d("onStart: ");
    }
  }

  @Override protected void onRestart() {
    super.onRestart();
    // Re-queries permission so that a grant made in system settings after a denial takes effect.
    // The state is set before startCamera so that resumePreview's check passes.
    if (PermissionManager.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
      cameraState = CAMERA_GRANTED;
      startCamera();
    }
  }

  /**
   * 开启扫描
   */
  private void startCamera() {
    if (qrcodeZxing != null) {
      // Order: open the camera, show the scan frame, then start decoding through resumePreview,
      // which itself checks cameraState.
      qrcodeZxing.startCamera();
      qrcodeZxing.showScanRect();
      resumePreview();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Does nothing until permission is granted, because resumePreview checks cameraState.
    resumePreview();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the results on to PermissionManager so the callback registered in
    // checkCameraPermission can be invoked.
    PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
  }

  /**
   * 回复扫码
   */
  private void resumePreview() {
    // 检查权限之后
    if (cameraState == CAMERA_GRANTED && qrcodeZxing != null) {
      qrcodeZxing.startSpot();
    }
  }

  /**
   * 停止扫码
   */
  private void stopPreview() {
    if (qrcodeZxing != null) {
      qrcodeZxing.stopSpot();
    }
  }

  /**
   * 扫码成功
   */
  @Override public void onScanQRCodeSuccess(String result) {
    handleScanResult(result);
  }

  @Override public void onScanQRCodeOpenCameraError() {
    Logger.e("onScanQRCodeOpenCameraError: 未识别到二维码数据");
  }

  /**
   * 处理扫码结果
   */
  private void handleScanResult(final String result) {
    Logger.d("onScanQRCodeSuccess: result = " + result);
    lastResult = result;
    vibrate();
    // The showing progress dialog acts as an in-flight flag: a result that arrives while a request
    // is pending is dropped. lastResult and the vibration still happen for it, because they run
    // before this check.
    if (!progressDialog.isShowing()) {
      progressDialog.showWithMessage("已扫描 正在处理中...");
      JsonObject object = new JsonObject();
      object.addProperty("uid", UserManager.getInstance().getUserId());
      object.addProperty("imeiNo", result);
      // The JSON body is {"uid": current user id, "imeiNo": scanned text}. bindToLifecycle ties
      // the subscription to this activity's lifecycle.
      ApiClient.post("api/device/selectWatch")
          .setJsonBody(object)
          .execute(BaseBean.class)
          .compose(bindToLifecycle())
          .subscribe(
              new ApiObserver<BaseBean>(context, new ApiCallback<BaseBean>() {
                @Override public void onStart() {
                  // Decoding stops while the request runs, so no further results are produced.
                  stopPreview();
                  progressDialog.showWithMessage("已扫描 正在处理中...");
                }

                @Override public void onComplete() {
                  progressDialog.dismiss();
                  resumePreview();
                }

                @Override public void onError(ApiException e) {
                  progressDialog.dismiss();
                  resumePreview();
                  // An ApiException with code 200 is treated like success and opens the archive
                  // screen with the same scanned text. Any other error, or a null e, goes to
                  // ErrorHandler.
                  if (e != null
                      && e.getCode() == 200) {
                    // 直接跳转到添加服务对象页面
                    openCreateArchive(result);
                  } else {
                    ErrorHandler.showError(context, e);
                  }
                }

                @Override public void onSuccess(BaseBean bean) {
                  // The scanned text is passed on as the IMEI for the new archive.
                  openCreateArchive(result);
                  resumePreview();
                }
              }));
    }
  }

  private void openCreateArchive(String imei) {
    CreateArchActivity.start(context, imei);
  }

  /**
   * 震动
   */
  private void vibrate() {
    // Any failure is caught and printed so that vibration problems cannot stop the scan handling;
    // the vibration lasts 200 ms.
    try {
      Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
      if (vibrator != null) {
        vibrator.vibrate(200);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onStop() {
    // 关闭了相机拍摄才会关闭柄
    if (cameraState == CAMERA_GRANTED) {
      qrcodeZxing.stopCamera();
    }
    super.onStop();
  }

  @Override protected void onDestroy() {
    // The scanner view is released here only if the camera was ever allowed to start.
    if (cameraState == CAMERA_GRANTED) {
      qrcodeZxing.onDestroy();
    }
    super.onDestroy();
  }
}
