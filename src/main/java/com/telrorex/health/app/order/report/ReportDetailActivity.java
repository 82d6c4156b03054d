/*
 * Shows one report's details for the order number passed as the "orderNo" extra. initData makes
 * the API, the callback and the address builder, reads the order number and sets up the tag list.
 * setupContent then requests the detail, and when it returns, ReportDetailCallback fills the
 * customer view, the service view and the tags. The back button closes the screen.
 */
package com.telrorex.health.app.order.report;

import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.request.SingleReportNoParams;
import com.telrorex.health.app.bean.resp.ReportDetailEntity;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.app.order.report.view.BasicCustomerView;
import com.telrorex.health.app.order.report.view.ServiceObjectView;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends AbsBaseActivity {


    @BindView(R.id.basic_view)
    BasicCustomerView mBasicView;

    @BindView(R.id.service_info_view)
    ServiceObjectView mServiceInfoView;

    @BindView(R.id.flow_tag)
    FlowTagLayout mFlowTagLayout;

    private String orderNo;

    private AccountApi reportApi;

    private ReportDetailCallback callback;
    /**
     * Reused for each response and emptied before it is filled again.
     */
    private StringBuilder addressBuilder;

    /**
     * Shared with tagAdapter; the callback replaces its contents.
     */
    private List<TagEntity> serviceTags = new ArrayList<>();
    private TagAdapter tagAdapter;

    private void initTags() {
        // Uses mFlowTagLayout, so the bound views must be in place by the time initData calls
        // this.
        tagAdapter = new TagAdapter<>(context, serviceTags);
        tagAdapter.setStyle(4);
        mFlowTagLayout.setTagCheckedMode(4);
        mFlowTagLayout.setAdapter(tagAdapter);

    }

    @OnClick({R.id.back_btn})
    public void OnBack() {
        this.finish();
    }


    private class ReportDetailCallback extends WeakFragmentCallback<ReportDetailEntity> {

        /**
         * Failures and exceptions change nothing, so the views stay as laid out.
         */
        @Override
        public void onFail(String message) {

        }

        @Override
        public void onSuccess(String message, ReportDetailEntity entity) {
            // A null entity leaves every view unchanged.
            if (entity != null) {
                mBasicView.setCustomerInfo(entity.getServiceName(), entity.getServiceAge(),
                        entity.getServiceSex());

                // The parts are joined with no separator in the order ServiceP, ServiceC,
                // ServiceA, BuildName, HouseNumber, skipping empty ones; for example, only
                // BuildName "B2" and HouseNumber "301" give "B2301".
                addressBuilder.delete(0, addressBuilder.length());
                if (!StringUtils.isEmpty(entity.getServiceP())) {
                    addressBuilder.append(entity.getServiceP());
                }

                if (!StringUtils.isEmpty(entity.getServiceC())) {
                    addressBuilder.append(entity.getServiceC());
                }

                if (!StringUtils.isEmpty(entity.getServiceA())) {
                    addressBuilder.append(entity.getServiceA());
                }

                if (!StringUtils.isEmpty(entity.getBuildName())) {
                    addressBuilder.append(entity.getBuildName());
                }

                if (!StringUtils.isEmpty(entity.getHouseNumber())) {
                    addressBuilder.append(entity.getHouseNumber());
                }

                mServiceInfoView.setServiceInfo(entity.getNurseName(), entity.getProductName(),
                        entity.getServiceTime(), addressBuilder.toString(), entity.getServiceState());


                // Cleared first so a repeated response replaces the tags instead of adding to
                // them.
                serviceTags.clear();
                serviceTags.addAll(entity.getServiceRecordTag());
                // The adapter is made in initTags during initData, before setupContent sends the
                // request.
                if (tagAdapter != null) {
                    tagAdapter.setItems(serviceTags);
                }
            }
        }

        @Override
        public void onException(MyException e) {

        }
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        reportApi = ServiceFactory.getInstance().create(AccountApi.class);
        addressBuilder = new StringBuilder();
        callback = new ReportDetailCallback();
        orderNo = IntentUtils.getStringExtra(getIntent(), "orderNo");

        initTags();
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_report_detail_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupContent() {
        // The order number read in initData goes into the request body.
        RequestHelper.request(reportApi.getReportDetail(new SingleReportNoParams(orderNo)), callback.setOwner(this), true);
    }
}
