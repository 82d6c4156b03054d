/*
 * Shows a report's nurse, product, service time, address and status by inflating
 * view_report_service_info into this LinearLayout. Each constructor stores the context before
 * calling initView, because initView inflates through it. initView attaches the layout and binds
 * the five fields. setServiceInfo then writes whichever values are non-empty.
 */
package com.telrorex.health.app.order.report.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;

public class ServiceObjectView extends LinearLayout {
    private Context context;
    @BindView(R.id.tv_nurse_name)
    TextView mTvNurseName;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.tv_service_address)
    TextView mTvServiceAddress;
    @BindView(R.id.tv_report_status)
    TextView mTvReportStatus;

    public ServiceObjectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ServiceObjectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ServiceObjectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The root is null at inflation, so explicit MATCH_PARENT/WRAP_CONTENT params replace the
     * layout's own. The child must be added before ButterKnife.bind runs, since the binding looks
     * the ids up inside this view and throws when a required one is absent.
     */
    private void initView() {
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.view_report_service_info, null);
        LayoutParams flp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(view, flp);
        ButterKnife.bind(this);
    }

    /**
     * Each value is written only when non-empty. A null or empty argument keeps what the text view
     * already showed, whether that is the layout default or an earlier call's value. Calling with
     * all five empty changes nothing.
     */
    public void setServiceInfo(String nurseName, String productName, String serviceTime,
                                String serviceAddress, String reportStatus) {
        if (!StringUtils.isEmpty(nurseName)) {
            mTvNurseName.setText(nurseName);
        }

        if (!StringUtils.isEmpty(productName)) {
            mTvProductName.setText(productName);
        }

        if (!StringUtils.isEmpty(serviceTime)) {
            mTvServiceTime.setText(serviceTime);
        }

        if (!StringUtils.isEmpty(serviceAddress)) {
            mTvServiceAddress.setText(serviceAddress);
        }

        if (!StringUtils.isEmpty(reportStatus)) {
            mTvReportStatus.setText(reportStatus);
        }
    }
}
