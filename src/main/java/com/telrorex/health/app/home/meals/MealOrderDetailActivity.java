/*
 * Shows one meal order's detail and lets the user pay for it or call customer service. initData
 * reads the order number from the intent and prepares the API, the response callback and the
 * service dialog. loadData sends the user id and order number, and DetailCallback fills the three
 * detail views and sets the bottom bar from the returned state. Only state "01" stores the entity
 * in detailEntity, which the pay button needs before it opens PayActivity. Confirming the service
 * dialog dials at once when CALL_PHONE is held; otherwise it requests the permission and dials
 * from onRequestPermissionsResult once it is granted.
 */
package com.telrorex.health.app.home.meals;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.bean.MealOrderDetailEntity;
import com.telrorex.health.app.bean.ServiceOrderEntity;
import com.telrorex.health.app.bean.request.OrderDetailBody;
import com.telrorex.health.app.dialog.CommonDialog;
import com.telrorex.health.app.order.details.view.DinnerCustomerView;
import com.telrorex.health.app.order.under.view.DinnerOrderInfoView;
import com.telrorex.health.app.order.details.view.FoodInventoryView;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;

public class MealOrderDetailActivity extends AbsBaseActivity implements CommonDialog.ConfirmListener {
    @BindView(R.id.dinner_order_view)
    DinnerOrderInfoView mDinnerOrderView;
    @BindView(R.id.dinner_customer_view)
    DinnerCustomerView mDinnerCustomerView;//顾客信息
    @BindView(R.id.food_inventory)
    FoodInventoryView mFoodInventory;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout mRlOrderBottom;
    @BindView(R.id.ll_customer_phone)
    LinearLayout llCustomerPhone;
    @BindView(R.id.text_cancel_tips)
    TextView textCancelTip;
    @BindView(R.id.button_go)
    Button btnGo;
    private OrderApi orderApi;
    private DetailCallback detailCallback;
    private String orderNo;
    private CommonDialog serviceDialog;

    /**
     * Stays null unless a response with state "01" arrives, so button_go clicks before that, or
     * for any other state, only show the error toast.
     */
    private MealOrderDetailEntity detailEntity;

    /**
     * Dials directly only when CALL_PHONE is already granted; otherwise the request carries
     * CALL_SERVICE_REQUEST_CODE so the call is placed later from onRequestPermissionsResult.
     */
    private void callCustomerService() {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        if (PermissionManager.getInstance().hasPermissions(mContext, permissions)) {
            DeviceUtils.callPhone(mContext, "4001234567");
        } else {
            PermissionManager.requestPermissions(this, permissions, CALL_SERVICE_REQUEST_CODE);
        }
    }

    /**
     * A dialog that is already showing is dismissed and shown again rather than left as is. The
     * isFinishing() check keeps the dialog from being attached to a window that is going away.
     * Nothing happens while serviceDialog is still null, before initData has run.
     */
    private void showServiceDialog() {
        if (serviceDialog != null) {
            if(serviceDialog.isShowing()){
                serviceDialog.dismiss();
            }
            if(!isFinishing()){
                serviceDialog.show();
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.ll_customer_phone, R.id.button_go})
    public void OnViewClick(View view) {
        switch (view.getId()){
            case R.id.back_iv :
                finish();
                break;
            case R.id.ll_customer_phone:
                showServiceDialog();
                break;
            case R.id.button_go:
                if (detailEntity != null) {
                    ServiceOrderEntity entity = new ServiceOrderEntity();
                    entity.setOrderNo(detailEntity.getOrderNo());
                    entity.setOrderTime(detailEntity.getOrderTime());
                    entity.setExpireTime(detailEntity.getExpireTime());
                    entity.setPayAmt(detailEntity.getPayAmt());
                    // Order number and amount come from the entity copied just above, and the
                    // product name comes straight from the stored detail.
                    PayActivity.start(mContext, entity.getOrderNo(), entity.getPayAmt(), detailEntity.getProductName());
                } else {
                    ToastUtils.show("支付出错,请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        orderNo = IntentUtils.getString(getIntent(), "orderNo");
        detailCallback = new DetailCallback();
        orderApi = ServiceFactory.getInstance().create(OrderApi.class);
        // The activity passes itself as ConfirmListener, so confirming this dialog runs onConfirm
        // and then callCustomerService.
        serviceDialog = CommonDialog.create(this,"客服电话","400-123-4567",this);
    }

    /**
     * Within this class it is called only from DetailCallback.onSuccess, for the "01" state.
     */
    public void setDetailEntity(MealOrderDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meal_detail_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onConfirm() {
        callCustomerService();
    }

    @Override
    protected void loadData() {
        // Needs orderApi, detailCallback and orderNo from initData, or the request is built from
        // nulls. The same callback object is reused, and its owner is set to this activity again
        // on each request.
        OrderDetailBody body = new OrderDetailBody();
        body.uid = UserInfoManager.getInstance().getUserId();
        body.orderNo = orderNo;
        RequestHelper.request(orderApi.getMealOrderDetail(body), detailCallback.setOwner(this), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if(serviceDialog!=null && serviceDialog.isShowing()){
            serviceDialog.dismiss();
        }
    }

    private class DetailCallback extends WeakFragmentCallback<MealOrderDetailEntity> {
        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onException(MyException e) {

        }

        @Override
        public void onSuccess(String msg, MealOrderDetailEntity entity) {
            // A null body leaves every view as inflated.
            if(entity != null){
                mDinnerOrderView.setDinnerData(entity);
                mDinnerCustomerView.setDinnerCustomerData(entity);
                ArrayList<MealEntity> cookBookList = entity.getCookBookList();
                mFoodInventory.setFoodListData(cookBookList);

                String detailState = entity.getDetailState();

                // "01" stores the entity, hides the cancel tip with INVISIBLE, which keeps its
                // space, and shows the pay button. "19" hides the whole bottom bar. Any other
                // state, null included, shows the cancel tip and removes the pay button.
                if("01".equals(detailState)) {//待支付
                    setDetailEntity(entity);
                    textCancelTip.setVisibility(View.INVISIBLE);
                    btnGo.setVisibility(View.VISIBLE);

                } else if("19".equals(detailState)){

                    mRlOrderBottom.setVisibility(View.GONE);

                }else {

                    textCancelTip.setVisibility(View.VISIBLE);
                    btnGo.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * Matched in onRequestPermissionsResult to tell the CALL_PHONE request apart from others.
     */
    private static final int CALL_SERVICE_REQUEST_CODE = 0x01;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CALL_SERVICE_REQUEST_CODE:
                // Only the first result is read, which matches the single CALL_PHONE permission
                // requested. An empty array, which Android returns when the request is
                // interrupted, places no call.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtils.callPhone(this, "4001234567");
                }
                break;
        }
    }
}
