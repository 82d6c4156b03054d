/*
 * Carries out the common screen actions for one Activity: toasts, the soft keyboard and a loading
 * indicator. The indicator is a SimpleRefreshLayout that is built on first need and kept in
 * progressBar. showLoading does not show anything at once; it posts LoadingTask to the main
 * handler to run after 300 ms. hideLoadingProgress cancels that pending task before it hides the
 * indicator, so a load that ends within 300 ms never shows the indicator at all.
 */
package com.telrorex.health.app.base;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.telrorex.health.net.progress.ProgressIndicator;
import com.telrorex.health.net.refresh.SimpleRefreshLayout;
import com.telrorex.health.widget.tools.ToastUtils;

public class BaseViewDelegate implements ViewActions {
    private Activity activity;
    protected ProgressIndicator progressBar;
    /**
     * One task object is reused by every showLoading call, and it reads its fields only when it
     * runs. So if showLoading is called twice before the delay ends, each pending run shows the
     * values from the last call.
     */
    private LoadingTask loadingTask = new LoadingTask();

    public BaseViewDelegate(Activity activity) {
        this.activity = activity;
    }

    private void dismissProgress() {
        if (progressBar != null)
            progressBar.hide();
    }

    private void showProgress(boolean visible, String msg) {
        if (progressBar == null)
            createProgressBar();
        progressBar.show(visible, msg);
    }

    private void createProgressBar() {
        progressBar = new SimpleRefreshLayout(activity);
    }

    @Override
    public ProgressIndicator getProgressBar() {
        // This returns null until the indicator has been created; getXProgressBar creates it when
        // it is missing.
        return progressBar;
    }

    @Override
    public ProgressIndicator getXProgressBar() {
        if (progressBar == null)
            createProgressBar();
        return progressBar;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager im;
        im = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        try {
            // If no view has focus, getCurrentFocus returns null. The NullPointerException that
            // follows is caught here and printed.
            im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingProgress() {
        // removeCallbacks removes every pending post of loadingTask, including repeated ones, so
        // no late run can show the indicator after this call.
        MainHandler.getMainHandler().removeCallbacks(loadingTask);
        dismissProgress();
    }

    @Override
    public boolean isLoadingProgressShowing() {
        // This is false before the first indicator exists, even while a show is still pending on
        // the handler.
        return progressBar != null && progressBar.isShowing();
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        // Margins set before the indicator exists are dropped, not stored, because it is created
        // later with no margins.
        if (progressBar != null) {
            progressBar.setMargin(left, top, right, bottom);
        }
    }

    @Override
    public void showKeyboard() {
        // The keyboard request is delayed by 100 ms and runs on the main thread. Any failure, such
        // as having no focused view, is ignored without a trace.
        MainHandler.getMainHandler().postDelayed(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         InputMethodManager im;
                                                         im = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                                                         try {
                                                             im.showSoftInput(activity.getCurrentFocus(), 0);
                                                         } catch (Exception ignored) {
                                                         }
                                                     }
                                                 }
                , 100);
    }

    @Override
    public void showLoading(boolean visible, String msg) {
        loadingTask.setVisible(visible);
        loadingTask.setMessage(msg);
        MainHandler.getMainHandler().postDelayed(loadingTask, 300);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showMsgLong(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * The task is an inner class, so when it runs it calls the delegate's showProgress, which
     * creates the indicator if needed.
     */
    private class LoadingTask implements Runnable {
        public boolean visible;
        public String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void run() {
            showProgress(visible, message);
        }
    }
}
