/*
 * Lists the screen actions that a view layer offers: reading the loading indicator, showing and
 * hiding it, showing and hiding the keyboard, and showing short or long messages.
 */
package com.telrorex.health.app.base;

import com.telrorex.health.net.progress.ProgressIndicator;

public interface ViewActions {

    ProgressIndicator getProgressBar();
    ProgressIndicator getXProgressBar();

    void hideKeyboard();

    void hideLoadingProgress();

    boolean isLoadingProgressShowing();

    void setProgressMargin(int left, int top, int right, int bottom);

    void showKeyboard();

    void showLoading(boolean visible, String msg);

    void showMsg(String msg);

    void showMsgLong(String msg);

}
