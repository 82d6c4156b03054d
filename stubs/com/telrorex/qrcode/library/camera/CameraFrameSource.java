/* Stand-in for the device camera behind the QR scanner view (com.telrorex.qrcode.library.core.QRCodeView); this
 * host has no camera. Its preview frames are the frames a test or the host hands in with setFrame: a grey-scale
 * image, one luminance byte a pixel row by row (the Y plane a camera's NV21 preview starts with). Until a frame
 * is handed in there is no camera to open. A frame reaches the preview callback on the thread that hands it in,
 * and the current frame reaches a callback as soon as it is set. */
package com.telrorex.qrcode.library.camera;

public final class CameraFrameSource {

    /**
     * Told each preview frame, as a camera's preview callback.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] luminance, int width, int height);
    }

    private static byte[] frame;
    private static int frameWidth;
    private static int frameHeight;
    private static PreviewCallback previewCallback;
    private static boolean torchOn;

    private CameraFrameSource() {
    }

    /**
     * Hands in the current preview frame.
     */
    public static void setFrame(byte[] luminance, int width, int height) {
        PreviewCallback callback;
        synchronized (CameraFrameSource.class) {
            frame = luminance;
            frameWidth = width;
            frameHeight = height;
            callback = previewCallback;
        }
        if (callback != null) {
            callback.onPreviewFrame(luminance, width, height);
        }
    }

    /**
     * Opens the camera: false when there is none, that is before any frame was handed in.
     */
    public static synchronized boolean open() {
        return frame != null;
    }

    /**
     * Sets (or with null clears) the preview callback; a frame already there reaches it at once.
     */
    public static void setPreviewCallback(PreviewCallback callback) {
        byte[] current;
        int width;
        int height;
        synchronized (CameraFrameSource.class) {
            previewCallback = callback;
            current = frame;
            width = frameWidth;
            height = frameHeight;
        }
        if (callback != null && current != null) {
            callback.onPreviewFrame(current, width, height);
        }
    }

    /**
     * Turns the camera's torch on or off.
     */
    public static synchronized void setTorch(boolean on) {
        torchOn = on;
    }
}
