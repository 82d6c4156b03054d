/*
 * Supplies pages of orders for the third tab of OrderListActivity via AbsDataListFragment's hooks.
 * getPageFlowable sends the page index, current uid and state "02" to OrderApi.getOrderList.
 * Unlike the sibling fragments, it keeps a single request body and rewrites its fields on each
 * request.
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

public class UnFinishedFragment extends AbsDataListFragment<OrderEntity, OrderListEntity, OrderHolder> {

    /**
     * Created by the first getPageFlowable call and reused afterwards.
     */
    private OrderApi mOrderApi;
    /**
     * One body object shared by all of this fragment's requests; its fields always hold the latest
     * page asked for.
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
     * Reuses the stored body, so a body returned earlier changes along with any later call, and
     * any field set elsewhere but not here would persist.
     */
    private OrderListBody getVoucherBody(String s) {
        if (mBody == null){
            mBody = new OrderListBody();
        }
        mBody.uid = UserManager.getInstance().getUid();
        mBody.currentIndex = s;
        // "02" selects this tab's orders; the other fragments use "00", "01" and "03".
        mBody.state = "02";
        return mBody;
    }

    @Override
    public MultiStateInfo initMultiStateView() {
        // Empty results fall back to order_empty_layout.
        return new MultiStateInfo(R.layout.order_empty_layout, 0);
    }
}
