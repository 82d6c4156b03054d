/*
 * Supplies the list for the fourth order tab, under the "done" title. Each page request is an
 * order-list call for the current user with state code "03", and the result comes back as a
 * Flowable for the base list fragment to consume. The API client is created once and then reused.
 */
package com.telrorex.health.app.fuxing.order.list;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telrorex.health.R;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.AbsDataListFragment;
import com.telrorex.health.app.base.MultiStateInfo;
import com.telrorex.health.app.bean.FXOrderEntity;
import com.telrorex.health.app.bean.FXOrderListEntity;
import com.telrorex.health.app.bean.request.OrderListBody;
import com.telrorex.health.app.fuxing.viewholder.FXOrderHolder;
import com.telrorex.health.net.client.ApiClient;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.HttpResult;
import com.telrorex.health.widget.tools.UserManager;

import io.reactivex.Flowable;

public class FXOrderDoneFragment extends AbsDataListFragment<FXOrderEntity, FXOrderListEntity, FXOrderHolder> {
    @Override
    protected void onLogic(Bundle bundle) {

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public boolean convert(FXOrderHolder holder, FXOrderEntity item) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.fx_item_order_recyle_view;
    }

    @Override
    public void onListItemClick(int position, View view, FXOrderEntity entity) {

    }

    @Override
    public void onPageLoadSuccess(String index, FXOrderListEntity data) {

    }

    @Override
    public void onPageLoadFail(MyException exception) {

    }

    /**
     * Filled in by the first page request and reused by each later one for as long as this
     * fragment instance lives.
     */
    private OrderApi mOrderApi;

    @Override
    public Flowable<HttpResult<FXOrderListEntity>> getPageFlowable(String index) {
        if (mOrderApi == null){
            mOrderApi = ApiClient.getInstance().create(OrderApi.class);
        }
        // The request body is rebuilt for each page, so only the index changes between calls for
        // the same user.
        return mOrderApi.getMascotOrderList(getVoucherBody(index));
    }

    private OrderListBody mBody;

    /**
     * A fresh object each call, with the uid read from UserManager at request time. For example,
     * index "1" yields the current uid, currentIndex "1" and state "03"; a user switch between
     * pages is reflected on the next page.
     */
    private OrderListBody getVoucherBody(String index) {
        mBody = new OrderListBody();
        mBody.uid = UserManager.getInstance().getUid();
        mBody.currentIndex = index;
        mBody.state = "03";
        return mBody;
    }

    @Override
    public MultiStateInfo initMultiStateView() {
        // Same empty layout as the sibling tabs.
        return new MultiStateInfo(R.layout.order_empty_layout, 0);
    }
}
