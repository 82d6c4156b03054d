/*
 * Supplies a paged report list to AbsDataListFragment. getPageFlowable, called with a page number,
 * creates AccountApi on first use and requests getReports with a fresh body holding the current
 * user id and that page number. Items use the report item layout and the empty state uses
 * report_empty_layout. Item clicks, page results and load failures are not handled here.
 */
package com.telrorex.health.app.order.report;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.AbsDataListFragment;
import com.telrorex.health.app.base.MultiStateConfig;
import com.telrorex.health.app.bean.ReportEntity;
import com.telrorex.health.app.bean.ReportListEntity;
import com.telrorex.health.app.bean.request.ReportListBody;
import com.telrorex.health.app.order.report.viewholder.ReportHolder;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.HttpResult;
import com.telrorex.health.widget.tools.UserInfoManager;

import io.reactivex.Flowable;

public class ReportFragment extends AbsDataListFragment<ReportEntity, ReportListEntity, ReportHolder> {

    private AccountApi mUserApi;

    /**
     * The body of the most recent page request; each call replaces it.
     */
    private ReportListBody mParams;

    /**
     * A new body for each page, with the page asked for and the current user id.
     */
    private ReportListBody getReportListBody(String pageNo) {
        // The user id is read on every call, so each page goes out with the id current at that
        // moment.
        mParams = new ReportListBody(UserInfoManager.getInstance().getUserId(), pageNo);

        return mParams;
    }

    @Override
    public boolean convert(ReportHolder holder, ReportEntity entity) {
        // Binds nothing and returns false for every item.
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_report_recyle_view;
    }

    @Override
    public Flowable<HttpResult<ReportListEntity>> getPageFlowable(String pageNo) {
        // Created on first use, so no API is built until a page is asked for.
        if (mUserApi == null) {
            mUserApi = ServiceFactory.getInstance().create(AccountApi.class);
        }
        return mUserApi.getReports(getReportListBody(pageNo));
    }

    @Override
    public MultiStateConfig initMultiStateView() {
        return new MultiStateConfig(R.layout.report_empty_layout, 1);
    }

    @Override
    public void onListItemClick(int position, View view, ReportEntity entity) {

    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnListener(View view) {

    }

    @Override
    public void onPageLoadSuccess(String pageNo, ReportListEntity reportListEntity) {

    }

    @Override
    public void onPageLoadFail(MyException e) {

    }
}
