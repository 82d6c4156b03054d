/*
 * Confirmation dialog showing an icon, a title, and cancel and OK labels. Text, icon and listener
 * are stored by setters and applied once in onCreate, so later setter calls do not update an open
 * dialog. Either label notifies the listener and then dismisses. The builder offers build, which
 * shows the dialog at once, and create, which returns it unshown for the caller to show.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;

public class AlertIconDialog extends Dialog {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_smart_icon)
    ImageView ivSmartIcon;


    private CharSequence titleText;
    private CharSequence cancelText;
    private CharSequence okText;
    /**
     * Passed to setImageResource in onCreate; it stays 0 if never set.
     */
    private int iconRes;
    private Context context;
    private IconDialogListener listener;

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public AlertIconDialog(Context context) {
        // Theme 0 lets Dialog pick the default dialog theme of the context.
        this(context, 0);
    }

    public AlertIconDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        setCancelable(true);
        // Outside touches do not dismiss, but back still cancels because the dialog is cancelable;
        // that path skips the listener.
        setCanceledOnTouchOutside(false);
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public CharSequence getCancelText() {
        return cancelText;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public CharSequence getOkText() {
        return okText;
    }

    public void setOkText(CharSequence okText) {
        this.okText = okText;
    }

    public IconDialogListener getListener() {
        return listener;
    }

    public void setListener(IconDialogListener listener) {
        this.listener = listener;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but still before setContentView, which is the order the
        // window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_smart);
        ButterKnife.bind(this);
        // Fields are read here when the dialog is first created, so a title set after the first
        // show does not reach tvTitle.
        ivSmartIcon.setImageResource(getIconRes());
        tvTitle.setText(getTitleText());
        tvCancel.setText(getCancelText());
        tvOk.setText(getOkText());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, since nothing requires setListener to be called; the
                // dialog still dismisses.
                if (listener != null) {
                    listener.onCancel();
                }
                dismissIfShowing();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOkClick();
                }
                dismissIfShowing();
            }
        });
    }

    /**
     * Guards against calling show on a dialog that is already on screen.
     */
    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * onOkClick and onCancel are each called before the dialog dismisses itself.
     */
    public interface IconDialogListener {
        void onOkClick();

        void onCancel();
    }

    /**
     * 创建者
     */
    public static class AlertIconDialogBuilder {
        private Context context;
        private int iconRes;
        private CharSequence titleText;
        private CharSequence cancelText;
        private CharSequence okText;
        private int theme;
        /**
         * Stays null if setListener is not called; the click handlers check for null.
         */
        private IconDialogListener listener;

        public AlertIconDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertIconDialogBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public AlertIconDialogBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public AlertIconDialogBuilder setTitleText(@NonNull CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public AlertIconDialogBuilder setCancelText(@NonNull CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public AlertIconDialogBuilder setOkText(@NonNull CharSequence okText) {
            this.okText = okText;
            return this;
        }

        public AlertIconDialogBuilder setListener(@NonNull IconDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertIconDialog build() {
            final AlertIconDialog dialog;
            // With theme 0, both branches pass 0 to Dialog, so the split only matters for a
            // non-zero theme.
            if (theme != 0) {
                dialog = new AlertIconDialog(context, theme);
            } else {
                dialog = new AlertIconDialog(context);
            }
            dialog.setTitleText(titleText);
            dialog.setCancelText(cancelText);
            dialog.setOkText(okText);
            dialog.setIconRes(iconRes);
            dialog.setListener(listener);
            // Shown before returning, so the caller gets a visible dialog.
            dialog.showIfHidden();
            return dialog;
        }

        /**
         * Does the same setup as build without showing; the caller may still change fields before
         * calling showIfHidden, since onCreate has not run yet.
         */
        public AlertIconDialog create() {
            final AlertIconDialog dialog;
            if (theme != 0) {
                dialog = new AlertIconDialog(context, theme);
            } else {
                dialog = new AlertIconDialog(context);
            }
            dialog.setTitleText(titleText);
            dialog.setCancelText(cancelText);
            dialog.setOkText(okText);
            dialog.setIconRes(iconRes);
            dialog.setListener(listener);
            return dialog;
        }
    }
}
