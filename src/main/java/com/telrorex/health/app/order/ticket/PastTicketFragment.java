/*
 * Voucher list page that requests vouchers with state code "99". getPageFlowable builds the
 * request for a given page index from the current user id and city code. onPageLoadSuccess stamps
 * that same code onto every returned voucher as its type. Rows use item_ticket_layout with
 * VoucherHolder, and the empty state uses voucher_empty_layout. The state sent and the type set
 * must stay the same value.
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
 * @Desc 已过期代金券详情
 */
public class PastTicketFragment extends AbsDataListFragment<VoucherEntity, VoucherListEntity, VoucherHolder> {

    /**
     * Created on first use in getPageFlowable, then reused for later pages.
     */
    private AccountApi mUserApi;

    private VoucherBody mBody;

    /**
     * 获取代金券请求参数
     */
    private VoucherBody getVoucherBody(String currentIndex) {
        // A single body object is reused and refilled on every call. User id and city code are
        // therefore read fresh for each page, and a body returned earlier is changed in place by
        // the next call.
        if (mBody == null) {
            mBody = new VoucherBody();
        }
        mBody.uid = UserInfoManager.getInstance().getUserId();
        mBody.currentIndex = currentIndex;
        mBody.state = "99";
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
        // The API service is created lazily, so a fragment that never loads a page never builds
        // one.
        if (mUserApi == null) {
            mUserApi = ServiceFactory.getInstance().create(AccountApi.class);
        }
        return mUserApi.getVouchers(getVoucherBody(currentIndex));
    }


    @Override
    public void onPageLoadSuccess(String currentIndex, VoucherListEntity pageSet) {
        // A null product list is skipped. Every voucher in a non-null list gets type "99",
        // matching the state the request sent.
        List<VoucherEntity> productList = pageSet.getProductList();
        if (productList != null) {
            for (VoucherEntity voucherEntity : productList) {
                voucherEntity.setType("99");
            }
        }
    }

    @Override
    public void onPageLoadFail(MyException e) {

    }
}
