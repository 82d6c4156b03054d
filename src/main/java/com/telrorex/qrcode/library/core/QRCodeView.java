/*
 * Base scanning view that opens the camera through CameraFrameSource and installs a preview
 * callback. The callback hands each frame to the subclass's processData and delivers the first
 * non-empty result to the Delegate on the main thread. Finding a code removes the callback, so
 * scanning resumes only on the next startSpot. cameraOpened guards against repeated opens and
 * gates the torch, and onDraw draws an optional square frame.
 */
package com.telrorex.qrcode.library.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telrorex.qrcode.library.camera.CameraFrameSource;

/**
 * 扫码View：打开相机，识别预览帧中的码，识别到后回调结果并停止识别；解码由子类完成
 */
public abstract class QRCodeView extends RelativeLayout {

    /**
     * 扫码结果回调
     */
    public interface Delegate {
        /**
         * 识别到码
         *
         * @param result 码的内容
         */
        void onScanQRCodeSuccess(String result);

        /**
         * 打开相机出错
         */
        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;

    /**
     * True only after a successful open; stopCamera clears it.
     */
    private boolean cameraOpened;

    private boolean scanRectShown;

    private Paint scanRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 结果在主线程回调
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; this turns it on so the scan frame can be drawn.
        setWillNotDraw(false);
        scanRectPaint.setStyle(Paint.Style.STROKE);
        // Converts a 2 dp stroke to pixels.
        scanRectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scanRectPaint.setColor(Color.WHITE);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 打开相机，打开失败时回调 onScanQRCodeOpenCameraError
     */
    public void startCamera() {
        // When already open, there is no second open and no error callback.
        if (cameraOpened) {
            return;
        }
        cameraOpened = CameraFrameSource.open();
        // The error is reported only if a delegate is set at this moment.
        if (!cameraOpened && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    /**
     * 关闭相机，停止识别
     */
    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOpened = false;
    }

    /**
     * 开始识别预览帧(相机未打开时先打开)
     */
    public void startSpot() {
        // Opens the camera first, so startSpot alone is enough; the callback is set only when
        // opening worked.
        startCamera();
        if (cameraOpened) {
            CameraFrameSource.setPreviewCallback(previewCallback);
        }
    }

    public void stopSpot() {
        CameraFrameSource.setPreviewCallback(null);
    }

    public void openFlashlight() {
        if (cameraOpened) {
            CameraFrameSource.setTorch(true);
        }
    }

    public void closeFlashlight() {
        CameraFrameSource.setTorch(false);
    }

    /**
     * 显示扫描框
     */
    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        // Cleared so that a result already posted to the main thread is dropped.
        delegate = null;
    }

    private final CameraFrameSource.PreviewCallback previewCallback = new CameraFrameSource.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] luminance, int width, int height) {
            // Decoding happens on the thread that delivers the frame; only the delegate call is
            // posted to the main thread.
            final String result = processData(luminance, width, height);
            if (result != null && result.length() > 0) {
                // 识别到一次即停止，需再次 startSpot 才继续识别
                stopSpot();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs, not when it was queued, so a delegate
                        // cleared in between receives nothing.
                        if (delegate != null) {
                            delegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }
    };

    /**
     * 识别一帧
     *
     * @param luminance 预览帧的亮度数据，每像素一字节，逐行排列
     * @return 码的内容，未识别到时为 null
     */
    protected abstract String processData(byte[] luminance, int width, int height);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanRectShown) {
            // 居中的方形扫描框，边长为宽高较小者的 2/3
            float size = Math.min(getWidth(), getHeight()) * 2 / 3f;
            // Example: a 1080 by 1920 view gives size 720, left 180 and top 600.
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            canvas.drawRect(left, top, left + size, top + size, scanRectPaint);
        }
    }
}
