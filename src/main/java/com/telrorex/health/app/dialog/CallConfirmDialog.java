package com.telrorex.health.app.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrorex.health.R;
import com.telrorex.health.app.base.common.BaseDialogFragment;

/**
 * 拨打电话确认框：显示号码，确认后交给宿主页面(OnCallConfirmListener)拨号，取消只关闭。
 */
public class CallConfirmDialog extends BaseDialogFragment {

    /**
     * 宿主页面实现，确认后拨号
     */
    public interface OnCallConfirmListener {
        void onCallConfirm();
    }

    /**
     * @param phoneContent 标题文字(含号码)
     */
    public static CallConfirmDialog newInstance(CharSequence phoneContent) {
        Bundle args = new Bundle();
        args.putCharSequence("phoneContent", phoneContent);
        CallConfirmDialog fragment = new CallConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_alert_content, container, false);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) rootView.findViewById(R.id.tv_ok);
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getCharSequence("phoneContent"));
        }
        tvCancel.setText("取消");
        tvOk.setText("呼叫");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FragmentActivity activity = getActivity();
                if (activity instanceof OnCallConfirmListener) {
                    ((OnCallConfirmListener) activity).onCallConfirm();
                }
            }
        });
        return rootView;
    }
}
