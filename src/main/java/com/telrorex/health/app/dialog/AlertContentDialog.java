/*
 * A two-button confirmation dialog with a title. The setters only store the title and button
 * texts, and onCreate copies them into the bound views, so they must be set before the dialog is
 * first shown. The nested Builder collects the same values plus a theme, then creates, configures
 * and shows the dialog in build. Either button calls the optional ClickListener first and then
 * dismisses the dialog.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;

public class AlertContentDialog extends Dialog {
    private ClickListener listener;
    private Context context;
    private CharSequence title;
    private CharSequence cancelText;
    private CharSequence okText;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    public AlertContentDialog(Context context) {
        // Theme 0 lets the Dialog superclass use the context's default dialog theme.
        this(context, 0);
    }

    public AlertContentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The back key cancels the dialog, but a touch outside the window does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A call while the dialog is already visible does nothing.
     */
    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence text) {
        this.title = text;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCancelText(CharSequence text) {
        this.cancelText = text;
    }

    public void setOkText(CharSequence text) {
        this.okText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_content);
        ButterKnife.bind(this);
        // The view fields are null until bind runs, which is why the stored texts are applied here
        // and not in the setters.
        tvTitle.setText(title);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the dismiss below runs whether or not it is set,
                // always after the callback.
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismissIfShowing();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOkClick();
                }
                dismissIfShowing();
            }
        });
    }

    /**
     * Receives the two button taps, each one before the dialog dismisses itself.
     */
    public interface ClickListener {
        void onOkClick();

        void onCancelClick();
    }

    public static class Builder {

        private ClickListener listener;
        private Context context;
        private CharSequence title;
        private CharSequence cancelText;
        private CharSequence okText;
        private int style;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setListener(@NonNull ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitleText(@NonNull CharSequence text) {
            this.title = text;
            return this;
        }

        public AlertContentDialog build() {
            AlertContentDialog mAlertContentDialog;
            // A non-zero style selects that theme, and zero falls back to the one-argument
            // constructor.
            if (this.style != 0) {
                mAlertContentDialog = new AlertContentDialog(this.context, this.style);
            } else {
                mAlertContentDialog = new AlertContentDialog(this.context);
            }
            mAlertContentDialog.setTitleText(title);
            mAlertContentDialog.setCancelText(cancelText);
            mAlertContentDialog.setOkText(okText);
            mAlertContentDialog.setListener(this.listener);
            // build returns a dialog that is already visible, so onCreate has run and the
            // collected texts are on screen.
            mAlertContentDialog.showIfHidden();
            return mAlertContentDialog;
        }

        public Builder setCancelText(@NonNull CharSequence text) {
            this.cancelText = text;
            return this;
        }

        public Builder setOkText(@NonNull CharSequence text) {
            this.okText = text;
            return this;
        }
    }
}
