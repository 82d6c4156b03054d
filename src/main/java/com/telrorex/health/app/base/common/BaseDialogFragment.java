package com.telrorex.health.app.base.common;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

/**
 * DialogFragment基类; requests made with bindToLifecycle end with the dialog.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {
}
