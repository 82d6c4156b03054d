/*
 * Bottom-sheet dialog with the same layout, fee line, reason loading and reason selection as
 * CancelOrderDialog. The confirmed cancel is posted to the mascot order cancel endpoint. The order
 * arrives through the fragment arguments, and the reasons are loaded once the view is created.
 * Checked rows are matched by position to the loaded reason list, so the rows and the list must
 * keep the same order. The listener hears the outcome, and the dialog closes after the request
 * ends.
 */
package com.telrorex.health.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.BaseDialogFragment;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.CancelReasonListEntity;
import com.telrorex.health.app.bean.OrderCancelEntity;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.listener.OnOrderCancelListener;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.app.error.ErrorHandler;

import java.util.ArrayList;

/**
 * Views are bound through ButterKnife in initView, and the bindings are released in onDetach.
 */
public class FXCancelOrderDialog extends BaseDialogFragment {


    @BindView(R.id.text_cancel_tips)
    TextView textCancelTips;
    @BindView(R.id.auto_flow_layout)
    AutoFlowLayout mFlowLayout;
    @BindView(R.id.text_rules_tips)
    TextView textRulesTips;

    /**
     * Set when the view is created and used in onDetach to clear the view bindings.
     */
    private Unbinder unbinder;
    /**
     * Context of the root view, passed to the network observers and used to open the rules page.
     */
    private Context context;
    /**
     * Stored after initView has started the reason request; showReasons uses it from that
     * request's success callback.
     */
    private LayoutInflater inflater;

    /**
     * Read back from the arguments in showCancelFee; no cancel request is sent while it is null.
     */
    private OrderDetailEntity orderDetail;                      //订单详情Entity

    /**
     * Reasons from the server, in the same order as the rows in the flow layout; collectReasonIds
     * relies on that order.
     */
    private ArrayList<TagEntity> tagList;

    /**
     * Optional listener for the cancel result, checked for null before each use.
     */
    private OnOrderCancelListener callback;


    /**
     * Returns this so the call can follow newInstance in one chain.
     */
    public FXCancelOrderDialog setCallback(OnOrderCancelListener callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Puts the order in the arguments bundle under the key "entity", where showCancelFee looks for
     * it, so the order is kept if the fragment is recreated.
     */
    public static FXCancelOrderDialog newInstance(OrderDetailEntity orderDetail) {
        Bundle args = new Bundle();
        args.putSerializable("entity", orderDetail);
        FXCancelOrderDialog fragment = new FXCancelOrderDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; onStart later places and sizes the window.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart. It is pinned to the bottom at full screen width, and the
        // theme background is replaced by a transparent one.
        Window window = getDialog()
                .getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_bottom_rule_sheet, container);
        initView(rootView);
        // Kept so showReasons can inflate the reason rows later.
        this.inflater = inflater;
        return rootView;
    }

    private void initView(View rootView) {
        // Binding comes first, because showCancelFee sets text on the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        // Stays empty until the reason request succeeds, so an early confirm only shows the
        // choose-a-reason toast.
        tagList = new ArrayList<>();

        showCancelFee();
        loadCancelReasons();
    }


    /**
     * 显示取消费用
     */
    private void showCancelFee() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            orderDetail = (OrderDetailEntity) arguments.getSerializable("entity");
        }
        if (orderDetail != null) {
            String cancelAmt = orderDetail.getCancelAmt();
            // The fee is shown only for a non-empty amount above zero. For example, "5" shows the
            // deduction, while "0" leaves the layout's own text.
            if (!StringUtils.isEmpty(cancelAmt) && Float.parseFloat(cancelAmt) > 0) {
                textCancelTips.setText("当前取消，扣除费用为：￥" + orderDetail.getCancelAmt());
            }
        }

        //为字体添加下划线
        textRulesTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }


    @OnClick({R.id.text_rules_tips, R.id.button_sure, R.id.iv_cancel})
    public void OnViewClick(View view) {
        // The binding class wires all three ids here: close dismisses, the rules text opens the
        // refund rules page in the in-app browser, and confirm submits.
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.text_rules_tips:
                BaseBrowseActivity.start(context, "退款规则", "http://app.example/h5/user/common/cancel.html");        //跳转到退款规则
                break;
            case R.id.button_sure:
                submitCancel();
                break;
        }
    }

    /**
     * 加载取消原因
     */
    private void loadCancelReasons() {
        ((ObservableRequest) ApiClient.post("/api/customer/order/cancelReason")
                .upJson(new JsonObject()))
                .execute(CancelReasonListEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<CancelReasonListEntity>() {
                    // A failed load leaves no rows, so confirm can only show the choose-a-reason
                    // toast.
                    @Override
                    public void onError(ApiException exception) {
                    }

                    @Override
                    public void onSuccess(CancelReasonListEntity entity) {
                        if (null != entity) {
                            // Replaces the initial empty list. A null list from the response
                            // leaves tagList null, and collectReasonIds then skips the rows.
                            tagList = entity.getTagDtoList();
                            if (tagList != null) {
                                showReasons(tagList);
                            }
                        }
                    }
                }));
    }

    /**
     * 标签流布局
     */
    private void showReasons(ArrayList<TagEntity> reasonList) {
        // Null once the bindings are cleared, so a response after detach adds nothing.
        if (mFlowLayout != null) {
            // Old rows are removed first, so a repeated load does not show duplicates.
            mFlowLayout.clearViews();
            for (int i = 0; i < reasonList.size(); i++) {
                // Row i shows reasonList entry i, the order collectReasonIds relies on.
                View tabView = inflater.inflate(R.layout.item_cancel_reason, null);
                TextView tv = (TextView) tabView.findViewById(R.id.tv_reason);
                tv.setText(reasonList.get(i).getTagName());
                mFlowLayout.addView(tabView);
            }
            mFlowLayout.setColumnNumbers(1);
            mFlowLayout.setMultiChecked(true);

        }

    }


    /**
     * 提交取消订单
     */
    private void submitCancel() {

        // An empty result means the toast has already been shown, so nothing is sent.
        String reasonIds = collectReasonIds();
        if (null != orderDetail && !StringUtils.isEmpty(reasonIds)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", UserManager.getInstance().getUid());
            jsonObject.addProperty("orderNo", orderDetail.getOrderNo());
            // The reason ids go as one comma-joined string, for example "2,5".
            jsonObject.addProperty("cancelReason", reasonIds);
            ((ObservableRequest) ApiClient.post("/api/customer/mascot/order/cancel")
                    .upJson(jsonObject))
                    .execute(OrderCancelEntity.class)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<>(context, new ApiCallback2<OrderCancelEntity>() {
                        @Override
                        public void onError(ApiException exception) {
                            // Code 200 on the error path counts as a finished cancel: the listener
                            // gets null and the exception is only logged. Other codes are shown to
                            // the user. The dialog closes in both cases.
                            if (exception.getCode() == 200) {
                                if (callback != null) {
                                    callback.onOrderCanceled(null);
                                }
                                Logger.d("onError: " + exception);
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), exception);
                            }
                            dismiss();
                        }

                        @Override
                        public void onSuccess(OrderCancelEntity entity) {
                            // The listener receives the server's cancel result, and then the
                            // dialog closes.
                            if (callback != null) {
                                callback.onOrderCanceled(entity);
                            }
                            dismiss();
                        }

                    }));
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the bound view fields, which showReasons guards against.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * 收集选中的标签ID, 逗号隔开
     */
    private String collectReasonIds() {

        // Returned unchanged as "" when nothing is checked or an exception is caught.
        String reasonId = "";

        try {
            StringBuilder sb = new StringBuilder();

            if (tagList != null) {
                View childView;
                CheckBox checkBox;
                // Child i is paired with tagList entry i. A count mismatch or a row without the
                // checkbox throws, and the catch block handles it.
                int childCount = mFlowLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    childView = mFlowLayout.getChildAt(i);
                    checkBox = (CheckBox) childView.findViewById(R.id.checkbox_reason);
                    if (checkBox.isChecked()) {
                        // A comma follows each checked id. For example, checked rows with ids 2
                        // and 5 build "2,5,".
                        sb.append(tagList.get(i).getTagId());
                        sb.append(",");
                    }
                }
            }


            reasonId = sb.toString();
            // The trailing comma is removed, so "2,5," becomes "2,5".
            if (sb.toString().endsWith(",")) {
                reasonId = sb.substring(0, sb.toString().length() - 1);
            }

            if (StringUtils.isEmpty(reasonId)) {
                // Asks the user to choose a reason; submitCancel then sends nothing.
                ToastUtils.show("请选择取消原因");
                reasonId = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return reasonId;
    }

}
