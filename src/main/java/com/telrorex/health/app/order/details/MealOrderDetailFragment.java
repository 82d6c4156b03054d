/*
 * Loads a meal order's details from the diet order endpoint and spreads them across three custom
 * views: recipe info, customer info and the food list. bindData calls loadOrderDetail, which posts
 * the user's uid and the order number from LocationManager, with the request tied to the fragment
 * lifecycle. On success each bound view receives the entity or its cookbook list, and the entity
 * is then broadcast with action "02". On error a broadcast with action "04" goes out. The entity
 * is not kept in a field; it goes straight from the callback to the views and the broadcast.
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
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.bean.MealOrderDetailEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.details.view.DinnerCustomerView;
import com.telrorex.health.app.order.details.view.FoodInventoryView;
import com.telrorex.health.app.order.under.view.DinnerOrderInfoView;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;

/**
 * 膳食订单
 */

public class MealOrderDetailFragment extends BaseFragment {

    @BindView(R.id.dinner_order_view)
    DinnerOrderInfoView mDinnerOrderView;//食谱
    @BindView(R.id.dinner_customer_view)
    DinnerCustomerView mDinnerCustomerView;//客户
    @BindView(R.id.food_inventory)
    FoodInventoryView mFoodInventory;//清单

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_meal_order_detail;
    }

    @Override
    protected void bindListener() {

    }

    public static MealOrderDetailFragment newInstance() {
        return new MealOrderDetailFragment();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void bindData() {
        // Each call to bindData sends a new request.
        loadOrderDetail();
    }

    /**
     *
     * 加载订单详情数据
     */
    public void loadOrderDetail(){
        // The body holds uid and orderNo, read from shared singletons when the call is made.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("uid", UserManager.getInstance().getUid());
        jsonObject.addProperty("orderNo", LocationManager.getInstance().getOrderNo());

        ((ObservableRequest) ApiClient.post("/api/diet/order/detail")
                .jsonParams(jsonObject)).execute(MealOrderDetailEntity.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<MealOrderDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The failure broadcast goes out for every error; only errors with a code
                        // other than 200 are also passed to ErrorHandler.
                        sendFailureBroadcast();
                        if(e.getCode() != 200){
                            //请求失败
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(MealOrderDetailEntity detailEntity) {
                        // A null body updates no view and sends no broadcast, neither detail nor
                        // failure.
                        if(detailEntity != null) {
                            if(mDinnerOrderView!=null)
                                mDinnerOrderView.setDinnerData(detailEntity);//食谱
                            if(mDinnerCustomerView!=null)
                                mDinnerCustomerView.setDinnerCustomerData(detailEntity);//客户
                            // The cookbook list is passed to the inventory view as it comes, with
                            // no null or empty check here.
                            ArrayList<MealEntity> mealList = detailEntity.getCookBookList();
                            if (mFoodInventory != null) {
                                mFoodInventory.setFoodListData(mealList);//清单
                            }

                            // The broadcast is sent after the views, and it goes out even when
                            // some bound views are null.
                            sendDetailBroadcast(detailEntity);
                        }
                    }
                }));
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }


    /**
     * 加载失败
     */
    private void sendFailureBroadcast() {
        // The failure intent has only the action "04" and no extras.
        Intent intent=new Intent();
        intent.setAction("04");
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    /**
     * 把订单详情广播出去
     */
    private void sendDetailBroadcast(MealOrderDetailEntity dataMap) {
        Intent intent=new Intent();
        intent.setAction("02");
        // Receivers read the meal entity under the key "orderEntity", the same key the other
        // detail fragments use with different actions.
        intent.putExtra("orderEntity",dataMap);
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

}
