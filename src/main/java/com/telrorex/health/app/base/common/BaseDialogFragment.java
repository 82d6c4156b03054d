package com.telrorex.health.app.base.common;

import com.telrorex.health.app.dialog.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

/**
 * DialogFragment基类; requests made with bindToLifecycle end with the dialog.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {

    /**
     * Created on the first showLoading that has an activity, then reused.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示加载框; does nothing before the dialog is attached to an activity.
     */
    protected void showLoading() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // The isShowing check keeps a repeated call from showing the dialog again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        // This does nothing if no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
