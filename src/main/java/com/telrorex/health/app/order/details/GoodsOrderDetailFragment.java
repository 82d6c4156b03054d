/*
 * Loads one goods order's details from the server and shows them in eight text views that
 * ButterKnife binds. bindData calls loadOrderDetail, which posts the current user's uid and the
 * order number held by LocationManager, with the request tied to the fragment lifecycle. On
 * success the entity is stored in orderDetail, broadcast with action "03" and then written into
 * the views. On any error a broadcast with action "04" goes out instead. Every view write checks
 * the view for null, so writes are skipped once the bindings have been cleared.
 */
package com.telrorex.health.app.order.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.widget.tools.UserManager;

/**
 * 商品订单
 *
 */

public class GoodsOrderDetailFragment extends BaseFragment {

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_order_receive)
    TextView tvOrderReceive;
    @BindView(R.id.tv_delivery_info)
    TextView tvDeliveryInfo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    /**
     * Set only through setOrderDetail; sendDetailBroadcast and bindOrderViews read this field
     * rather than a parameter, so it must be set before either runs.
     */
    private OrderDetailEntity orderDetail;


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_goods_order_detail;
    }

    @Override
    protected void bindListener() {

    }

    public static GoodsOrderDetailFragment newInstance() {
        return new GoodsOrderDetailFragment();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void bindData() {
        // Each call to bindData sends a new request; nothing here prevents repeated loads.
        loadOrderDetail();
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }


    /**
     *
     * 加载订单详情数据
     */
    public void loadOrderDetail() {
        // The request body carries two fields, uid and orderNo, both read from shared singletons
        // at the time of the call.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", UserManager.getInstance().getUid());
        jsonObject.addProperty("orderNo", LocationManager.getInstance().getOrderNo());

        ((ObservableRequest) ApiClient.post("/api/customer/order/detail")
                .jsonParams(jsonObject)).execute(OrderDetailEntity.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<OrderDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The failure broadcast is sent for every error, even when the error is
                        // not passed on to ErrorHandler.
                        sendFailureBroadcast();
                        // Errors that carry code 200 still send the failure broadcast but are not
                        // passed to ErrorHandler.
                        if(e.getCode() != 200){
                            //请求失败
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(OrderDetailEntity data) {
                        // A null body updates nothing and sends neither the detail broadcast nor
                        // the failure broadcast.
                        if(data != null) {
                            // The order matters: the field is stored first because the broadcast
                            // and the view binding that follow both read it.
                            setOrderDetail(data);
                            sendDetailBroadcast();
                            bindOrderViews();
                        }
                    }
                }));
    }

    /**
     * 加载失败
     */
    private void sendFailureBroadcast() {
        // The failure intent carries only the action "04" and no extras.
        Intent intent=new Intent();
        intent.setAction("04");
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    private void bindOrderViews() {
        // One builder is reused for two lines: first the time line, then, after being emptied, the
        // receiver line.
        StringBuilder buffer=new StringBuilder();

        String orderNo = orderDetail.getOrderNo();
        // An empty order number leaves whatever text the view already had.
        if(!StringUtils.isEmpty(orderNo) && tvOrderNo!=null)
            tvOrderNo.setText(orderNo);
        //订单名称
        String productName=orderDetail.getProductName();
        if(!StringUtils.isEmpty(productName) && tvOrderName!=null)
            tvOrderName.setText(productName);
        //订单时间
        String orderTime=orderDetail.getOrderTime();
        // With time "10:00" and week "Mon" the line is "10:00 Mon"; with only the time it is
        // "10:00 " with a trailing space; with only the week it is "Mon".
        if(!StringUtils.isEmpty(orderTime)){
            buffer.append(orderTime);
            buffer.append(" ");
        }
        String week = orderDetail.getOrderDateWeek();
        if (!StringUtils.isEmpty(week)) {
            buffer.append(week);
        }
        // Unlike the number and name views, this view is always overwritten, even with an empty
        // string when both parts are missing.
        if(tvOrderTime!=null)
            tvOrderTime.setText(buffer.toString());
        //支付金额
        if(tvOrderPay!=null)
            tvOrderPay.setText(orderDetail.getPayAmt() + "元");
        //服务地址
        String address=orderDetail.getDetailAddress();
        if(!StringUtils.isEmpty(address) && tvOrderAddress!=null)
            tvOrderAddress.setText(address);
        String receiver = orderDetail.getReceiverName();

        // The builder is emptied so the receiver line does not start with the time text built
        // above.
        buffer.delete(0,buffer.length());
        // With receiver R and phone P the text is "R P"; with only the phone it is "P"; with
        // neither, the view is set to an empty string.
        if (!StringUtils.isEmpty(receiver)) {
            buffer.append(receiver);
            buffer.append(" ");
        }
        //客戶電話
        String customerPhone= orderDetail.getConnectMobile();
        if(!StringUtils.isEmpty(customerPhone)){
            buffer.append(customerPhone);
        }

        if(tvOrderReceive != null) {
            tvOrderReceive.setText(buffer.toString());
        }

        String deliveryNo = orderDetail.getDeliveryNo();
        // An empty delivery number leaves the view untouched; otherwise a fixed courier label and
        // a space are placed before the number.
        if (!StringUtils.isEmpty(deliveryNo) && tvDeliveryInfo != null) {
            tvDeliveryInfo.setText("顺丰 " + deliveryNo);
        }

        // The spec description is written without an emptiness check.
        if (tvOrderType != null) {
            tvOrderType.setText(orderDetail.getSpecDesc());
        }
    }


    /**
     * 把订单详情广播出去
     */
    private void sendDetailBroadcast() {
        Intent intent=new Intent();
        intent.setAction("03");
        // Receivers get the whole entity under the key "orderEntity".
        intent.putExtra("orderEntity",orderDetail);
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }


    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    /**
     * Called from onSuccess before broadcasting; calling it directly does not refresh the views or
     * send a broadcast.
     */
    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }
}
