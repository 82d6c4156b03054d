/*
 * Base fragment whose ViewActions methods forward to the host activity when it implements
 * ViewActions, and otherwise do nothing or return null or false. It keeps the host activity as
 * mActivity and mContext from onAttach, creates a BusBinder and the child fragment manager in
 * onCreate, and disposes bound Rx subscriptions in onDestroy.
 */
package com.telrorex.health.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import com.telrorex.common.base.BaseCommonFragment;
import com.telrorex.health.R;
import com.telrorex.health.bus.BusBinder;
import com.telrorex.health.net.progress.ProgressIndicator;
import com.telrorex.health.net.uicallback.LifecycleBindable;

public abstract class BaseFragment extends BaseCommonFragment implements ViewActions, LifecycleBindable {
    private CharSequence title;
    private BusBinder rxBusManager;
    protected FragmentManager mFragmentManager;
    protected Activity mActivity;
    protected Context mContext;
    private String TAG = BaseFragment.class.getSimpleName();


    private ViewActions getHDContext() {
        // Null while detached or when the host does not implement ViewActions; every caller below
        // checks for that.
        return getActivity() != null && getActivity() instanceof ViewActions ? (ViewActions) getActivity() : null;
    }

    @Override
    public void bindBus(io.reactivex.disposables.Disposable disposable) {
        // rxBusManager is created in onCreate, so calling this earlier throws a
        // NullPointerException.
        this.rxBusManager.bindBus(disposable);
    }

    @Override
    public ProgressIndicator getProgressBar() {
        ViewActions hdContext = this.getHDContext();
        // Returns null when no host can supply a progress bar.
        return hdContext != null ? hdContext.getProgressBar() : null;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    @Override
    public ProgressIndicator getXProgressBar() {
        ViewActions hdContext = this.getHDContext();
        return hdContext != null ? hdContext.getXProgressBar() : null;
    }

    @Override
    public void hideKeyboard() {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.hideKeyboard();
        }

    }

    @Override
    public final void hideLoadingProgress() {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.hideLoadingProgress();
        }

    }

    @Override
    public boolean isLoadingProgressShowing() {
        ViewActions hdContext = this.getHDContext();
        // Returns false when there is no host to ask.
        return hdContext != null && hdContext.isLoadingProgressShowing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // Both fields hold the activity from getActivity rather than the context argument.
        mContext = getActivity();
    }

    @Override
    @RequiresApi(
            api = 17
    )
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rxBusManager = new BusBinder();
        // This is the child manager, for fragments nested inside this one rather than the
        // activity's own.
        this.mFragmentManager = this.getChildFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Subscriptions bound through bindBus are disposed only here, after the superclass
        // onDestroy.
        this.rxBusManager.unbindAll();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.setProgressMargin(left, top, right, bottom);
        }

    }

    public void setTitle(CharSequence title) {
        // The title is only stored here, for callers to read back through getTitle.
        this.title = title;
    }

    @Override
    public void showKeyboard() {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.showKeyboard();
        }

    }

    protected final void showLoading() {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            // Always shows the indicator with the shared loading text; the overload below takes
            // the visibility as an argument.
            hdContext.showLoading(true, this.getString(R.string.dialog_loading));
        }

    }

    protected final void showLoading(boolean visible) {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.showLoading(visible, this.getString(R.string.dialog_loading));
        }

    }

    @Override
    public void showLoading(boolean visible, String contentText) {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.showLoading(visible, contentText);
        }
    }

    @Override
    public void showMsg(String msg) {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.showMsg(msg);
        }

    }

    @Override
    public void showMsgLong(String msg) {
        ViewActions hdContext = this.getHDContext();
        if (hdContext != null) {
            hdContext.showMsgLong(msg);
        }

    }
}
