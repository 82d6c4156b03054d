/*
 * Holds only the callback; the class itself keeps no state.
 */
package com.telrorex.health.app.dialog;

/**
 * 拨打电话确认框
 */
public class CallConfirmDialog {

    /**
     * 宿主页面实现，确认后拨号
     */
    public interface OnCallConfirmListener {
        /**
         * Called once the user confirms; the host does the dialing itself.
         */
        void onCallConfirm();
    }
}
