/*
 * Shows the current user's orders with state "02" as a paged list, one request per page. The base
 * list fragment calls getPageFlowable with a paging index. That call lazily creates the OrderApi
 * service and fills an OrderListBody with the user id, the index and the state. Unlike the sibling
 * order fragments, this one reuses a single body object for every page and overwrites its fields
 * on each request.
 */
package com.telrorex.health.app.order.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telrorex.health.R;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.AbsDataListFragment;
import com.telrorex.health.app.base.MultiStateConfig;
import com.telrorex.health.app.bean.OrderEntity;
import com.telrorex.health.app.bean.OrderListEntity;
import com.telrorex.health.app.bean.request.OrderListBody;
import com.telrorex.health.app.order.viewholder.OrderHolder;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.HttpResult;
import com.telrorex.health.widget.tools.UserInfoManager;

import io.reactivex.Flowable;

/**
 * 未完成fragment
 */
public class UnFinishedFragment extends AbsDataListFragment<OrderEntity, OrderListEntity, OrderHolder> {
    /**
     * One instance is created on the first page request and then shared by all later requests.
     */
    private OrderListBody mBody;
    /**
     * Built once through ServiceFactory the first time a page is requested.
     */
    private OrderApi mOrderApi;

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnListener(View view) {

    }

    private OrderListBody getVoucherBody(String currentIndex) {
        // The same body is returned every time. After index "1" and then "2", the body handed out
        // for "1" now also reads "2".
        if (mBody == null) {
            mBody = new OrderListBody();
        }
        // All three fields are written on every call, so no value from an earlier page, or an
        // earlier user, is carried into the next request.
        mBody.uid = UserInfoManager.getInstance().getUserId();
        mBody.currentIndex = currentIndex;
        mBody.state = "02";
        return mBody;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_order_recyle_view;
    }

    @Override
    public boolean convert(OrderHolder holder, OrderEntity entity) {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onListItemClick(int position, View v, OrderEntity orderEntity) {

    }


    @Override
    public Flowable<HttpResult<OrderListEntity>> getPageFlowable(String currentIndex) {
        // Lazy creation keeps the service from being built until a page is actually needed.
        if (mOrderApi == null) {
            mOrderApi = ServiceFactory.getInstance().createService(OrderApi.class);
        }
        // The shared body is sent as it stands right after getVoucherBody overwrites it with this
        // index.
        return mOrderApi.getOrders(getVoucherBody(currentIndex));
    }

    @Override
    public void onPageLoadSuccess(String currentIndex, OrderListEntity response) {

    }

    @Override
    public void onPageLoadFail(MyException exception) {

    }

    @Override
    public MultiStateConfig initMultiStateView() {
        return new MultiStateConfig(R.layout.order_empty_layout,0);
    }
}
