/*
 * List row holder for one report. setData writes the product, spec, service time, address and
 * nurse into the row and keeps the entity. A click on the row body opens the report's detail URL,
 * with the user's token added, in BaseBrowseActivity. The constructor binds the views before
 * initViewListener runs, because the listener is set on mItemBody.
 */
package com.telrorex.health.app.order.report.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.ReportEntity;
import com.telrorex.health.net.result.AbsDataListVH;
import com.telrorex.health.widget.tools.UserInfoManager;

public class ReportHolder extends AbsDataListVH<ReportEntity> {
    @BindView(R.id.tv_product_name)
    TextView mProductName;
    @BindView(R.id.tv_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.tv_service_address)
    TextView mTvServiceAddress;
    @BindView(R.id.tv_nurse_name)
    TextView mTvNurseName;
    @BindView(R.id.tv_product_type)
    TextView mTvProductType;
    @BindView(R.id.ll_item_body)
    LinearLayout mItemBody;

    Context mContext;
    /**
     * Last non-null entity given to setData. The click handler reads it and does nothing while it
     * is still null.
     */
    private ReportEntity mReportEntity;
    public ReportHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initViewListener();
    }

    private void initViewListener() {
        mItemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReportEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的报告");
                    String reportDetailUrl = mReportEntity.getReportDetailUrl();
                    StringBuilder sb = new StringBuilder();
                    sb.append(reportDetailUrl);
                    String token = UserInfoManager.getInstance().getToken();
                    // The token is added only when both the URL and the token are non-empty;
                    // otherwise the URL passes unchanged. A URL that already has a query gets
                    // "&token=": "/r?id=5" with token "abc" becomes "/r?id=5&token=abc", while
                    // "/r" becomes "/r?token=abc".
                    if (!StringUtils.isEmpty(reportDetailUrl) && !StringUtils.isEmpty(token)) {
                        if (reportDetailUrl.contains("?")) {
                            sb.append("&token=");
                        } else {
                            sb.append("?token=");
                        }
                        sb.append(token);
                    }
                    bundle.putString("browseUrl", sb.toString());
                    ActivityNavigator.startActivity(mContext, BaseBrowseActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void setData(ReportEntity data) {
        super.setData(data);
        if (data != null) {
            mReportEntity = data;
            mProductName.setText("【" + data.getProductName() + "】");

            String specDesc = data.getSpecDesc();
            // An empty spec hides its line with GONE, so the row takes no space for it rather than
            // leaving a blank gap.
            if (!StringUtils.isEmpty(specDesc)) {
                mTvProductType.setVisibility(View.VISIBLE);
                mTvProductType.setText(specDesc);
            } else {
                mTvProductType.setVisibility(View.GONE);
            }
            mTvServiceTime.setText(data.getServiceTime());

            String detailAddress = data.getDetailAddress();
            mTvServiceAddress.setText(detailAddress);
            mTvNurseName.setText(data.getServiceName());

        }
    }
}
