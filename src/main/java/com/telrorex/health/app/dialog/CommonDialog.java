/*
 * Builds a centered dialog with a title, a message and a confirm and a dismiss button through
 * static factory methods, since the constructor is private. The layout is inflated by hand, and
 * each text is applied only when it is non-null, so the layout's own defaults remain otherwise.
 * The window is set to wrap its content and center, and the dialog is returned without being
 * shown.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrorex.health.R;

/**
 * 通用的Dialog
 */
public class CommonDialog extends Dialog {

    /**
     * 确认操作回调接口
     */
    public interface ConfirmListener {

        /**
         * 点击确认
         */
        void onConfirm();
    }

    private CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * This short form leaves both button captions at the layout's defaults.
     */
    public static CommonDialog create(Context context, String title, String message, ConfirmListener listener) {
        return create(context, title, message, null, null, listener);
    }

    public static CommonDialog create(Context context, String title, String message, String positiveButton, String negativeButton, final ConfirmListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog is final so the click listeners below can close it.
        final CommonDialog dialog = new CommonDialog(context, R.style.ShareDialog);
        View view = inflater.inflate(R.layout.common_dialog, null);
        TextView positiveButtonView = (TextView) view.findViewById(R.id.positiveButton);
        TextView negativeButtonView = (TextView) view.findViewById(R.id.negativeButton);

        if (title != null) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
        }

        TextView messageView = (TextView) view.findViewById(R.id.message);
        // A null message hides the view with GONE, so it takes no space instead of leaving an
        // empty gap.
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (positiveButton != null) {
            positiveButtonView.setText(positiveButton);
        }
        if (negativeButton != null) {
            negativeButtonView.setText(negativeButton);
        }

        positiveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm calls the listener, if there is one, before dismissing, while the
                // negative button only dismisses and calls nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        negativeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The attributes are read, their width is changed to WRAP_CONTENT, and then they are
        // written back with setAttributes so the window applies the change.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The caller must call show() on the returned dialog.
        return dialog;
    }
}
