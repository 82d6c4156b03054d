/*
 * Lets the user tap a text view to start a QR scan and shows the scan result in that same view. A
 * tap checks the camera permission and calls openScanner right away if it is held. Otherwise it
 * asks the system, and the answer comes back in onRequestPermissionsResult. That method opens the
 * scanner on grant or shows a toast on denial. REQUEST_CAMERA is also the code onActivityResult
 * matches, and there it reads a "result" string from the returned extras and displays it.
 */
package com.telrorex.health.app.user.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.telrorex.common.permission.PermissionManager;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.widget.tools.ToastUtils;

public class QRActivity extends AbsBaseActivity {

    private TextView tvResult;
    /**
     * Request code used both for the permission request and for matching the returned activity
     * result, so the two callbacks share the value 1.
     */
    public static final int REQUEST_CAMERA = 0x01;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_layout;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // tvResult is both the tap target that starts the flow and the place where the scanned
        // text is shown.
        tvResult = (TextView) findViewById(R.id.textView);

        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        // Only CAMERA is checked. If it is already granted, no dialog appears and the answer never
        // reaches onRequestPermissionsResult.
        if (PermissionManager.getInstance().hasPermissions(mContext, permissions)) {
            openScanner();
        } else {
            PermissionManager.requestPermissions(this, permissions, REQUEST_CAMERA);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void openScanner() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Only the first grant entry is read because exactly one permission was requested.
                // An empty array, as when the request is interrupted, matches neither branch, so
                // nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Tells the user that camera permission must be enabled.
                    ToastUtils.show("需开启相机权限！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle bundle = data.getExtras();
                    // Posting through a main-looper Handler moves the text update to a later pass
                    // of the UI thread's message queue instead of running it inside this callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the extras have no "result" key, Bundle.getString returns null
                            // and the text view shows empty text.
                            tvResult.setText(bundle.getString("result"));
                        }
                    });
                }
                break;
        }
    }
}
