/*
 * Base activity that passes the ViewActions calls (loading indicator, progress bars, keyboard,
 * messages) to a delegate object and collects Rx subscriptions in a BusBinder. The delegate, bus
 * binder and fragment manager are created in attachBaseContext, so they exist before onCreate
 * runs. onDestroy disposes the bound subscriptions and hides the loading indicator. Subclasses
 * change the loading behaviour by overriding createLoadingDelegate.
 */
package com.telrorex.health.app.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.telrorex.common.base.BaseAppcompatActivity;
import com.telrorex.health.R;
import com.telrorex.health.bus.BusBinder;
import com.telrorex.health.net.progress.ProgressIndicator;
import com.telrorex.health.net.uicallback.LifecycleBindable;

public abstract class AbsBaseActivity extends BaseAppcompatActivity implements ViewActions, LifecycleBindable {
    protected ViewActions loadingDelegate;

    protected FragmentManager fragmentManager;

    private BusBinder rxBusManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs before onCreate, so an override of createLoadingDelegate cannot rely on views
        // or fields that the subclass sets up in onCreate.
        this.loadingDelegate = createLoadingDelegate();
        this.rxBusManager = new BusBinder();
        this.fragmentManager = this.getSupportFragmentManager();
    }

    @Override
    public void bindBus(io.reactivex.disposables.Disposable disposable) {
        // Subscriptions handed in here stay live until onDestroy calls unbindAll.
        this.rxBusManager.bindBus(disposable);
    }

    protected ViewActions createLoadingDelegate() {
        // The default delegate is a BaseViewDelegate bound to this activity, and every forwarding
        // method below uses whatever this returns.
        return new BaseViewDelegate(this);
    }

    public final void showLoadingDialog() {
        // Always shows the indicator with the shared loading string; final, so subclasses cannot
        // change this shortcut.
        this.loadingDelegate.showLoading(true, this.getString(R.string.dialog_loading));
    }

    @Override
    public ProgressIndicator getProgressBar() {
        return this.loadingDelegate.getProgressBar();
    }

    @Override
    public ProgressIndicator getXProgressBar() {
        return this.loadingDelegate.getXProgressBar();
    }

    @Override
    public void hideKeyboard() {
        this.loadingDelegate.hideKeyboard();
    }

    @Override
    public void hideLoadingProgress() {
        this.loadingDelegate.hideLoadingProgress();
    }

    @Override
    public boolean isLoadingProgressShowing() {
        return this.loadingDelegate.isLoadingProgressShowing();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposes bound subscriptions and hides the indicator before the superclass tears down
        // the activity.
        this.rxBusManager.unbindAll();
        this.hideLoadingProgress();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        this.loadingDelegate.setProgressMargin(left, top, right, bottom);
    }

    @Override
    public void showKeyboard() {
        this.loadingDelegate.showKeyboard();
    }

    @Override
    public void showLoading(boolean visible, String contentText) {
        this.loadingDelegate.showLoading(visible, contentText);
    }

    @Override
    public void showMsg(String msg) {
        this.loadingDelegate.showMsg(msg);
    }

    @Override
    public void showMsgLong(String msg) {
        this.loadingDelegate.showMsgLong(msg);
    }
}
