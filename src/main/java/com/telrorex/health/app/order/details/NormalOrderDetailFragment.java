/*
 * Loads a general order's details from the customer order endpoint and passes them to a
 * service-info view and a customer-info view. bindData calls loadOrderDetail, which posts the
 * user's uid and the order number from LocationManager, with the request tied to the fragment
 * lifecycle. On success the entity is stored, broadcast with action "01", and then given to each
 * bound view that is not null. On error a broadcast with action "04" is sent.
 */
package com.telrorex.health.app.order.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonObject;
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
import com.telrorex.health.app.order.details.view.CustomerInfoView;
import com.telrorex.health.app.order.details.view.ServiceInfoView;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.widget.tools.UserManager;

/**
 * 正常订单
 *
 */

public class NormalOrderDetailFragment extends BaseFragment {

    @BindView(R.id.service_info_view)
    ServiceInfoView mServiceInfoView;//服务

    @BindView(R.id.customer_info_view)
    CustomerInfoView mCustomerInfoView;//客户

    /**
     * Set only through setOrderDetail; sendDetailBroadcast reads this field, so it must be set
     * first.
     */
    private OrderDetailEntity orderDetail;


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_normal_order_detail;
    }

    @Override
    protected void bindListener() {

    }

    public static NormalOrderDetailFragment newInstance() {
        return new NormalOrderDetailFragment();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void bindData() {
        // Each call to bindData starts a new request.
        loadOrderDetail();
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }


    /**
     *
     * 加载订单详情数据
     */
    public void loadOrderDetail(){
        // Same body shape and endpoint as the goods order fragment: uid plus orderNo.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("uid", UserManager.getInstance().getUid());
        jsonObject.addProperty("orderNo", LocationManager.getInstance().getOrderNo());

        ((ObservableRequest) ApiClient.post("/api/customer/order/detail")
                .jsonParams(jsonObject)).execute(OrderDetailEntity.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<OrderDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The failure broadcast is always sent on error; errors with code 200 skip
                        // only ErrorHandler.
                        sendFailureBroadcast();
                        if(e.getCode() != 200){
                            //请求失败
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(OrderDetailEntity data) {
                        // A null body leaves the views and field unchanged and sends no broadcast
                        // at all.
                        if(data != null) {
                            // Stored before broadcasting, because sendDetailBroadcast reads the
                            // field rather than data.
                            setOrderDetail(data);
                            sendDetailBroadcast();
                            // The views get data directly; a null view is skipped, for example
                            // after the bindings are cleared.
                            if(mServiceInfoView!=null)
                                mServiceInfoView.setServiceInfo(data);
                            if(mCustomerInfoView!=null)
                                mCustomerInfoView.setCustomerInfo(data);
                        }
                    }
                }));
    }


    /**
     * 把订单详情广播出去
     */
    private void sendDetailBroadcast() {
        Intent intent=new Intent();
        intent.setAction("01");
        // Receivers get the entity under the key "orderEntity" with action "01".
        intent.putExtra("orderEntity",orderDetail);
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    /**
     * 详情加载失败
     */
    private void sendFailureBroadcast() {
        // The failure intent carries only the action "04".
        Intent intent=new Intent();
        intent.setAction("04");
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    /**
     * Calling this directly stores the entity but neither refreshes the views nor broadcasts.
     */
    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }
}
