/*
 * Bottom-anchored, full-width dialog that lets the user pick one or more cancellation reasons for
 * an order and submit them through the order API. The caller hands in the order with
 * setOrderDetail and a result callback with setCallback. Both should happen before showDialog,
 * because onCreate runs on first show, binds the views and reads the order to fill in the fee tip.
 * Clicks on the rules link, close icon and confirm button all reach OnViewClick, which opens a
 * browser screen, dismisses the dialog, or builds the request in submitCancel. The reply goes to
 * the supplied callback, not to this dialog.
 */
package com.telrorex.health.app.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.request.OrderCancelBody;
import com.telrorex.health.app.order.details.OrderDetailActivity;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

public class BottomRuleDialog extends Dialog {

    @BindView(R.id.text_cancel_tips)
    TextView textCancelTips;
    @BindView(R.id.checkbox_reason_one)
    CheckBox mCheckBoxOne;
    @BindView(R.id.checkbox_reason_two)
    CheckBox mCheckBoxTwo;
    @BindView(R.id.checkbox_three)
    CheckBox mCheckBoxThree;
    @BindView(R.id.checkbox_other)
    CheckBox mCheckBoxOther;
    @BindView(R.id.text_rules_tips)
    TextView textRulesTips;
    /**
     * Kept from the constructor for reading the screen width and for starting the rules browser
     * activity.
     */
    private Context context;

    /**
     * Filled in by initData from the logged-in user and sent as the uid of the cancel request.
     */
    private String uid;

    // 当前订单信息
    private OrderDetailEntity orderDetail;

    private OrderApi orderApi;

    /**
     * Receives the cancel request's result and stays null unless setCallback is called.
     */
    private OrderDetailActivity.CancelOrderCallback callback;

    public BottomRuleDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public BottomRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The back key and taps outside both close the dialog without submitting.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    //设置对话框
    private void setDialogLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The width equals the full screen width in pixels, so the sheet spans edge to edge, and
        // BOTTOM gravity pins it to the lower edge.
        wlp.width = context.getResources().getDisplayMetrics().widthPixels;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    // 初始化数据
    private void initData() {
        uid = UserInfoManager.getInstance().getUserId();
        orderApi = ServiceFactory.getInstance().create(OrderApi.class);

        // The fee tip is only replaced when an order is set and its cancel amount parses to a
        // positive number; for example, an amount of 0 or an empty amount leaves the layout's
        // default text.
        if (orderDetail != null) {
            String cancelAmt = orderDetail.getCancelAmt();
            if (!StringUtils.isEmpty(cancelAmt)) {
                float amt = Float.parseFloat(cancelAmt);
                if (amt > 0) {
                    textCancelTips.setText("当前取消，扣除费用为：￥" + orderDetail.getCancelAmt());
                }
            }
        }

        // Draws the rules text underlined so it reads as a link.
        textRulesTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    // 提交取消
    private void submitCancel() {
        try {
            // At least one reason is required; with none checked the user gets a toast and no
            // request is sent.
            if (!mCheckBoxOne.isChecked() && !mCheckBoxTwo.isChecked() &&
                    !mCheckBoxThree.isChecked() && !mCheckBoxOther.isChecked()) {
                ToastUtils.show("请选择取消原因");
                return;
            }

            OrderCancelBody body = new OrderCancelBody();
            body.uid = uid;
            body.orderNo = orderDetail.getOrderNo();
            // Codes are joined in checkbox order with commas, and only the last code has no
            // trailing comma, so a trailing one is trimmed below: boxes one and three give 01,03,
            // which becomes 01,03 without the comma, while one and other give 01,04 unchanged.
            StringBuilder stringBuilder = new StringBuilder();
            if (mCheckBoxOne.isChecked()) {
                stringBuilder.append("01,");
            }
            if (mCheckBoxTwo.isChecked()) {
                stringBuilder.append("02,");
            }
            if (mCheckBoxThree.isChecked()) {
                stringBuilder.append("03,");
            }
            if (mCheckBoxOther.isChecked()) {
                stringBuilder.append("04");
            }
            String cancelReason = stringBuilder.toString();

            if (stringBuilder.toString().endsWith(",")) {
                cancelReason = stringBuilder.substring(0, stringBuilder.toString().length() - 1);
            }

            body.cancelReason = cancelReason;
            // The outcome is delivered to callback, and this method does not dismiss the dialog.
            RequestHelper.request(orderApi.cancelOrder(body), callback, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.text_rules_tips, R.id.iv_cancel, R.id.button_sure})
    public void OnViewClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // Opens the refund rules page in a browse activity, passing the title and address
            // under the title and browseUrl keys.
            case R.id.text_rules_tips:
                bundle = new Bundle();
                bundle.putString("title", "退款规则");
                bundle.putString("browseUrl", "https://app.clinic.example/h5/user/common/cancel.html");
                ActivityNavigator.start(context, BaseBrowseActivity.class, bundle);
                break;

            case R.id.iv_cancel:
                dismiss();
                break;

            case R.id.button_sure:
                submitCancel();
                break;

            default:
                break;
        }
    }

    /**
     * Wraps show so that an exception is logged instead of thrown to the caller.
     */
    public void showDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"showDialog");
        }
    }

    /**
     * Must be set before the first show for the fee tip to appear, and before confirming, since
     * the order number is read from it.
     */
    public void setOrderDetail(OrderDetailEntity entity) {
        this.orderDetail = entity;
    }

    public void setCallback(OrderDetailActivity.CancelOrderCallback callback) {
        this.callback = callback;
    }

    public void hideDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"hideDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bottom_rule_sheet);
        // Binding comes before setDialogLayout and initData because initData writes to the bound
        // text views.
        ButterKnife.bind(this);

        setDialogLayout();

        initData();
    }
}
