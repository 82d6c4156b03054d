/*
 * Voucher list page for state code "00". getPageFlowable sends a request built from the page
 * index, user id and city code. onPageLoadSuccess marks each returned voucher with type "00". Rows
 * use item_ticket_layout bound by VoucherHolder, and an empty result shows voucher_empty_layout.
 * Both codes must change together, or the list will hold vouchers typed differently from the state
 * that was requested.
 */
package com.telrorex.health.app.order.ticket;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.AbsDataListFragment;
import com.telrorex.health.app.base.MultiStateConfig;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.VoucherListEntity;
import com.telrorex.health.app.bean.request.VoucherBody;
import com.telrorex.health.app.order.ticket.viewholder.VoucherHolder;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.HttpResult;
import com.telrorex.health.widget.tools.UserInfoManager;

import io.reactivex.Flowable;

import java.util.List;

/**
 * @Desc 未使用代金券详情
 */
public class UnUsedTicketFragment extends AbsDataListFragment<VoucherEntity, VoucherListEntity, VoucherHolder> {

    /**
     * Built lazily on the first page request and kept for the fragment's lifetime.
     */
    private AccountApi mUserApi;

    private VoucherBody mBody;

    /**
     * 获取代金券请求参数
     */
    private VoucherBody getVoucherBody(String currentIndex) {
        // One body object serves every request and is overwritten on each call. The user id and
        // city code come from UserInfoManager at request time, and any earlier returned body
        // shares these new values.
        if (mBody == null) {
            mBody = new VoucherBody();
        }
        mBody.uid = UserInfoManager.getInstance().getUserId();
        mBody.currentIndex = currentIndex;
        mBody.state = "00";
        mBody.cityCode = UserInfoManager.getInstance().getCityCode();
        return mBody;
    }


    @Override
    public int getItemLayoutResId() {
        return R.layout.item_ticket_layout;
    }

    @Override
    public boolean convert(VoucherHolder holder, VoucherEntity data) {
        return false;
    }

    @Override
    public void onListItemClick(int position, View view, VoucherEntity data) {

    }

    @Override
    protected void setOnListener(View view) {

    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    @Override
    public MultiStateConfig initMultiStateView() {
        return new MultiStateConfig(R.layout.voucher_empty_layout, 2);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public Flowable<HttpResult<VoucherListEntity>> getPageFlowable(String currentIndex) {
        // The API service is created lazily, so it exists only once a page has been requested.
        if (mUserApi == null) {
            mUserApi = ServiceFactory.getInstance().create(AccountApi.class);
        }
        return mUserApi.getVouchers(getVoucherBody(currentIndex));
    }


    @Override
    public void onPageLoadSuccess(String currentIndex, VoucherListEntity pageSet) {
        // A null product list is left alone. Every voucher in a non-null list gets type "00", the
        // same code sent as the request state.
        List<VoucherEntity> productList = pageSet.getProductList();
        if (productList != null) {
            for (VoucherEntity voucherEntity : productList) {
                voucherEntity.setType("00");
            }
        }
    }

    @Override
    public void onPageLoadFail(MyException e) {

    }


}
