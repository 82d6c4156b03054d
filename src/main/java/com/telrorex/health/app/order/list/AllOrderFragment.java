/*
 * Supplies pages of orders for the first tab of OrderListActivity by filling the hooks of
 * AbsDataListFragment. getPageFlowable wraps the page index in an OrderListBody with the current
 * uid and state "00" and sends it through OrderApi. The display hooks return fixed values or do
 * nothing.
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

public class AllOrderFragment extends AbsDataListFragment<OrderEntity, OrderListEntity, OrderHolder> {
    /**
     * Created on the first getPageFlowable call and reused for later pages, so ApiClient.create
     * runs once per fragment instance.
     */
    private OrderApi  mOrderApi;
    /**
     * Points at the body of the most recent request; each getVoucherBody call replaces it.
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
     * Builds a new body per call, so no two requests share fields. The uid is read from
     * UserManager each time, so the next page request carries a change of user.
     */
    private OrderListBody getVoucherBody(String currentIndex) {
        mBody = new OrderListBody();
        mBody.uid = UserManager.getInstance().getUid();
        mBody.currentIndex = currentIndex;
        // "00" sets this tab's query apart; the sibling fragments send "01", "02" and "03".
        mBody.state = "00";
        return mBody;
    }

    @Override
    public MultiStateInfo initMultiStateView() {
        // An empty result is shown with order_empty_layout.
        return new MultiStateInfo(R.layout.order_empty_layout, 0);
    }
}
