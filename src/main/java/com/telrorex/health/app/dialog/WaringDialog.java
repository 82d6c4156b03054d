/*
 * A one-button alert. The title and button text are stored on the dialog and copied into the views
 * in onCreate, which runs on the first show. Tapping the button notifies the optional listener and
 * then closes the dialog. The nested Builder collects the same values, creates the dialog with or
 * without a theme, and shows it before returning it, so callers get a dialog that is already
 * visible.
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

public class WaringDialog extends Dialog {

    private Context context;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private CharSequence titleText;
    private CharSequence okText;


    private OnOkClickListener listener;


    public WaringDialog(Context context) {
        this(context, 0);
    }


    /**
     * The back key cancels the dialog, but touches outside it are ignored.
     */
    public WaringDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    /**
     * Read only in onCreate, so a title set after the dialog was first shown does not change the
     * displayed text; setOkText behaves the same way.
     */
    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public CharSequence getOkText() {
        return okText;
    }

    public void setOkText(CharSequence okText) {
        this.okText = okText;
    }

    public interface OnOkClickListener {
        /**
         * 确认事件
         */
        void onOkClick();
    }

    public OnOkClickListener getListener() {
        return listener;
    }

    public void setListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_waring);

        // Runs after setContentView so that the bound views already exist in the dialog window.
        ButterKnife.bind(this);

        tvTitle.setText(titleText);

        tvOk.setText(okText);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and the dialog is dismissed after it; with no listener
                // the button only closes the dialog.
                if (listener != null) {
                    listener.onOkClick();
                }
                dismissIfShowing();
            }
        });
    }

    public void showIfNotShowing() {
        if (!isShowing()) {
            show();
        }
    }


    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }


    public static class Builder {
        private Context context;
        private int theme;
        private CharSequence titleText;
        private CharSequence okText;
        private OnOkClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitleText(@NonNull CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOkText(@NonNull CharSequence okText) {
            this.okText = okText;
            return this;
        }


        public Builder setListener(@NonNull OnOkClickListener listener) {
            this.listener = listener;
            return this;
        }



        public WaringDialog build() {
            WaringDialog dialog;
            // Zero means unset: the one-argument constructor also passes 0 on to Dialog, which
            // then uses the context's default dialog theme.
            if (theme != 0) {
                dialog = new WaringDialog(context, theme);
            } else {
                dialog = new WaringDialog(context);
            }
            dialog.setTitleText(titleText);
            dialog.setOkText(okText);
            dialog.setListener(listener);
            // Building also displays the dialog, which triggers onCreate and applies the texts set
            // just above.
            dialog.showIfNotShowing();
            return dialog;
        }


    }
}
