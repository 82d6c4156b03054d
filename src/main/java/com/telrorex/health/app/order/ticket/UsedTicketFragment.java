/*
 * Voucher list page for state code "01". It requests each page with the current user id and city
 * code, and tags every voucher it receives with type "01". It shares item_ticket_layout,
 * VoucherHolder and voucher_empty_layout with the other two ticket pages. It differs from them
 * only in this code, which must match between the request and the tagging step.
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
 * @Desc 已使用代金券详情
 */
public class UsedTicketFragment extends AbsDataListFragment<VoucherEntity, VoucherListEntity, VoucherHolder> {

    /**
     * Set on the first getPageFlowable call and reused for every later page.
     */
    private AccountApi mUserApi;

    private VoucherBody mBody;

    /**
     * 获取代金券请求参数
     */
    private VoucherBody getVoucherBody(String currentIndex) {
        // Every call refills the same body object instead of making a new one, so user id and city
        // code follow UserInfoManager's current values at each page load.
        if (mBody == null) {
            mBody = new VoucherBody();
        }
        mBody.uid = UserInfoManager.getInstance().getUserId();
        mBody.currentIndex = currentIndex;
        mBody.state = "01";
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
        // The API service is created lazily, only when the first page is requested.
        if (mUserApi == null) {
            mUserApi = ServiceFactory.getInstance().create(AccountApi.class);
        }
        return mUserApi.getVouchers(getVoucherBody(currentIndex));
    }


    @Override
    public void onPageLoadSuccess(String currentIndex, VoucherListEntity pageSet) {
        // Null product lists are skipped. Every voucher in a non-null list gets type "01",
        // mirroring the request state.
        List<VoucherEntity> productList = pageSet.getProductList();
        if (productList != null) {
            for (VoucherEntity voucherEntity : productList) {
                voucherEntity.setType("01");
            }
        }
    }

    @Override
    public void onPageLoadFail(MyException e) {

    }
}
