/*
 * Shows a material-style share dialog whose custom layout holds two share options, and wires taps
 * on them. show builds and displays a new dialog each time, replacing the stored one, and then
 * looks up the two option layouts inside it. Tapping either option shows its toast and dismisses
 * the dialog.
 */
package com.telrorex.health.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrorex.health.R;
import com.telrorex.health.widget.tools.ToastUtils;

public class ShareDialogHelper {

    private Context context;
    private MaterialDialog dialog;
    private ShareClickListener clickListener;
    private LinearLayout weixinLayout;
    private LinearLayout friendLayout;

    public ShareDialogHelper(Context context) {
        this.context = context;
    }

    private void initViews() {
        weixinLayout = (LinearLayout) this.dialog.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = (LinearLayout) this.dialog.findViewById(R.id.layout_custom_share_friend);
        clickListener = new ShareClickListener();
        weixinLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
    }

    public MaterialDialog show() {
        dialog = new MaterialDialog.Builder(context)
                .title(R.string.share)
                .customView(R.layout.dialog_share, false)
                .negativeText(R.string.share_negative)
                .show();
        // This needs the dialog field to be set and built, because initViews looks the option
        // layouts up inside it.
        initViews();
        return dialog;
    }

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the two option ids act, and any other id is ignored.
            switch (v.getId()) {
                case R.id.layout_custom_share_weixin:
                    ToastUtils.show(R.string.share_to_friend);
                    dialog.dismiss();
                    break;
                case R.id.layout_custom_share_friend:
                    ToastUtils.show(R.string.share_to_circle);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

}
