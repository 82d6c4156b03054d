/*
 * Supplies pages of orders for the fourth tab of OrderListActivity through the hooks of
 * AbsDataListFragment. Each page request carries the page index, the current uid and state "03",
 * and goes to OrderApi.getOrderList. Rows use item_order_recyle_view and no item binding or click
 * handling is done here.
 */
package com.telrorex.health.app.order.list;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsDataListFragment;
import com.telrorex.health.app.base.MultiStateInfo;
import com.telrorex.health.app.bean.OrderEntity;
import com.telrorex.health.app.bean.OrderListEntity;
import com.telrorex.health.app.bean.request.OrderListBody;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.order.viewholder.OrderHolder;
import com.telrorex.health.net.client.ApiClient;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.HttpResult;
import com.telrorex.health.widget.tools.UserManager;

import io.reactivex.Flowable;

public class OrderDoneFragment extends AbsDataListFragment<OrderEntity, OrderListEntity, OrderHolder> {

    /**
     * Lazily created by getPageFlowable and kept, so later pages reuse one OrderApi proxy.
     */
    private OrderApi mOrderApi;
    /**
     * Replaced on every request, so it only reflects the latest page asked for.
     */
    private OrderListBody mBody;

    @Override
    protected void onLogic(Bundle savedInstanceState) {
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onPageLoadSuccess(String currentIndex, OrderListEntity data) {

    }

    @Override
    public void onPageLoadFail(MyException e) {

    }

    @Override
    public boolean convert(OrderHolder holder, OrderEntity item) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_order_recyle_view;
    }

    @Override
    public void onListItemClick(int position, View view, OrderEntity item) {

    }

    @Override
    public Flowable<HttpResult<OrderListEntity>> getPageFlowable(String currentIndex) {
        if (mOrderApi == null){
            mOrderApi = ApiClient.getInstance().create(OrderApi.class);
        }
        return mOrderApi.getOrderList(getVoucherBody(currentIndex));
    }

    /**
     * A fresh body per call keeps earlier requests unchanged; the uid is read from UserManager at
     * the moment of each request.
     */
    private OrderListBody getVoucherBody(String currentIndex) {
        mBody = new OrderListBody();
        mBody.uid = UserManager.getInstance().getUid();
        mBody.currentIndex = currentIndex;
        // This value is the only field that differs from the other tab fragments' bodies.
        mBody.state = "03";
        return mBody;
    }

    @Override
    public MultiStateInfo initMultiStateView() {
        // Empty lists show order_empty_layout.
        return new MultiStateInfo(R.layout.order_empty_layout, 0);
    }
}
