/*
 * Shows a full-width bottom sheet with two share tiles and a cancel text, and reports each tap to
 * a ShareListener. Builder collects the theme, title, items and listener. build then creates the
 * dialog, copies those values in and shows it at once, which runs onCreate, where the layout is
 * bound and the click handlers are set. Each handler notifies the listener, if there is one,
 * before dismissing the dialog. A title replaces the cancel text only when it is not empty.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;

import java.util.List;

public class ShareBottomDialog extends Dialog {

    @BindView(R.id.tv_bottom_cancel)
    TextView tvBottomCancel;
    @BindView(R.id.layout_custom_share_weixin)
    LinearLayout llWeixinFriend;
    @BindView(R.id.layout_custom_share_friend)
    LinearLayout llFriendCircle;


    private List<String> shareItems;
    private ShareListener listener;
    private CharSequence title;

    private Context context;

    public static class Builder {

        private Context context;
        private ShareListener listener;
        private List<String> shareItems;
        private CharSequence title;

        /**
         * Zero, the value when setTheme is never called, makes build use the one-argument
         * constructor and so R.style.BottomDialogStyle.
         */
        private int theme;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int style) {
            this.theme = style;
            return this;
        }

        public Builder setTitle(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setShareItems(@NonNull List<String> items) {
            this.shareItems = items;
            return this;
        }

        public Builder setListener(@NonNull ShareListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareBottomDialog build() {
            final ShareBottomDialog mDialog;
            if (theme != 0) {
                mDialog = new ShareBottomDialog(context, theme);
            } else {
                mDialog = new ShareBottomDialog(context);
            }

            mDialog.setShareItems(shareItems);
            mDialog.setTitleText(title);
            mDialog.setListener(listener);
            // Shows the dialog at once, so callers get back a visible dialog. A title changed
            // afterwards through setTitleText is not shown, because onCreate reads the title only
            // on the first show.
            mDialog.showIfNeeded();
            return mDialog;
        }
    }

    public ShareBottomDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public ShareBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitleText() {
        return title;
    }

    public void setShareItems(List<String> items) {
        this.shareItems = items;
    }

    public List<String> getShareItems() {
        return shareItems;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareListener getListener() {
        return listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content; otherwise
        // Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Binding after setContentView lets ButterKnife find the three views in the dialog's
        // content.
        ButterKnife.bind(this);
        setupWindow();
        if (!StringUtils.isEmptyText(getTitleText())) {
            tvBottomCancel.setText(getTitleText());
        }

        tvBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after show still
                // receives the event.
                if (ShareBottomDialog.this.listener != null) {
                    ShareBottomDialog.this.listener.onCancel();
                }
                ShareBottomDialog.this.dismissIfShowing();
            }
        });

        llWeixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Each tile passes its own fixed platform code to the listener. The dialog
                    // closes whether or not a listener is set.
                    listener.onChannelSelected(4354);
                }
                dismissIfShowing();
            }
        });

        llFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChannelSelected(4355);
                }
                dismissIfShowing();
            }
        });


    }

    private void setupWindow() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // The width is the full display width in pixels, and the gravity pins the window to
            // the bottom edge.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
        }
    }

    public void showIfNeeded() {
        // Skipping show when the dialog is already visible keeps build and repeated calls from
        // showing it twice.
        if (isShowing()) return;
        show();
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface ShareListener {

        void onChannelSelected(int platform);

        void onCancel();
    }
}
