/*
 * A spinner dialog with one message line. The message is kept in a field and also pushed to the
 * text view once that view exists, so setMessage works both before creation, where onCreate
 * applies it, and after, where it takes effect at once. A null or empty message falls back to the
 * default loading text. In onCreate the dialog registers itself as its own cancel listener and
 * forwards cancels to an optional CancelListener.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.telrorex.android.widgets.progressbar.ProgressWheel;
import com.telrorex.health.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
    @BindView(R.id.progress_wheel)   //等待圆圈
            ProgressWheel progressWheel;
    @BindView(R.id.text_dialog_loading_message)     // 加载提示
            TextView tvLoadingMessage;
    private CancelListener cancelListener;
    private CharSequence message;

    public interface CancelListener {
        void onCancelled();
    }

    public LoadingDialog(Context context) {
        // Delegates to the message constructor with the default loading text.
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    public LoadingDialog(@NonNull Context context, @Nullable String message) {
        // Theme 0 means the context's default dialog theme, and the message is stored for onCreate
        // to apply.
        this(context, 0);
        this.message = message;
    }

    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void close() {
        dismiss();
    }

    public void setMessage(@Nullable CharSequence message) {
        this.message = message;
        // Both null and "" take the default-text branch below.
        if (message != null && !TextUtils.equals("", message)) {
            // The view is null until onCreate binds it, and in that case only the field is
            // updated.
            if (tvLoadingMessage != null) {
                tvLoadingMessage.setText(message);
            }
        } else {
            if (tvLoadingMessage != null) {
                tvLoadingMessage.setText("加载中...");
            }
        }
    }

    public void showWithMessage(CharSequence message) {
        setMessage(message);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.d("dismiss");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.cancelListener != null) {
            cancelListener.onCancelled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        setMessage(message);
        setOnCancelListener(this);
    }
}
