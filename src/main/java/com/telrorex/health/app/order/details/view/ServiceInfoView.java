/*
 * Custom LinearLayout that inflates the order service-info layout, binds its views with
 * ButterKnife and fills them from an OrderDetailEntity. setServiceInfo writes the product name,
 * order number, service and order times with their weekday text, the amount, the spec and, for
 * product type "02", the hospital registration block. setIncrServiceInfo runs it and then also
 * shows the extra-services row, listing each extra spec with its term. The spec and hospital rows
 * get their visibility set on every call, while several texts are written only for non-empty input
 * and otherwise keep their earlier value.
 */
package com.telrorex.health.app.order.details.view;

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
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.widget.tools.ListUtils;

import java.util.List;

/**
 * 服务类型订单展示详情数据
 */

public class ServiceInfoView extends LinearLayout {

    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_product_kind)
    TextView mTvOrderKind;
    @BindView(R.id.ll_service_kind)
    LinearLayout llKindLayout;
    @BindView(R.id.ll_hospital_body)
    LinearLayout llHospitalBody;
    @BindView(R.id.ll_service_incr)
    LinearLayout llServiceIncrBody;
    @BindView(R.id.tv_product_register)
    TextView tvIsRegister;
    @BindView(R.id.tv_product_hospital)
    TextView tvHospitalName;
    @BindView(R.id.tv_product_incr)
    TextView tvProductIncr;
    private Context context;

    public ServiceInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ServiceInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ServiceInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.view_order_service_info, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, lp);
        ButterKnife.bind(this);
    }

    /**
     * data must not be null. Each time is shown as the time string, a space and the weekday
     * string, and only when the time string is non-empty.
     */
    public void setServiceInfo(OrderDetailEntity data) {
        //服务名称
        if (mTvProductName != null) {
            mTvProductName.setText(data.getProductName());
        }
        //订单号
        if (mTvOrderNumber != null) {
            String orderNo = data.getOrderNo();
            mTvOrderNumber.setText(orderNo);
        }
        String serviceTime = data.getServiceTime();
        if (!StringUtils.isEmpty(serviceTime)) {
            if (mTvServiceTime != null) {
                mTvServiceTime.setText(serviceTime + " " + data.getServiceDateWeek());
            }
        }
        String orderTime = data.getOrderTime();
        if (!StringUtils.isEmpty(orderTime)) {
            if (mTvOrderTime != null) {
                mTvOrderTime.setText(orderTime + " " + data.getOrderDateWeek());
            }
        }
        //支付金额
        if (mTvOrderPrice != null) {
            // Appends 元 to the string form of the pay amount, so an amount of 99 shows as "99元".
            mTvOrderPrice.setText(data.getPayAmt() + "元");
        }
        //具体规格
        if (llKindLayout != null) {
            String specDesc = data.getSpecDesc();
            if (!StringUtils.isEmpty(specDesc)) {
                llKindLayout.setVisibility(View.VISIBLE);
                mTvOrderKind.setText(specDesc);
            } else {
                llKindLayout.setVisibility(View.GONE);
            }
        }
        String isRegister = data.getIsRegister();
        String productType = data.getProductType();
        if (llHospitalBody != null) {
            // Only product type "02" shows the hospital block. Inside it, register code "01" shows
            // 是, "02" shows 否, and any other code leaves the text unchanged; the hospital name is
            // written only when non-empty.
            if ("02".equals(productType)) {
                llHospitalBody.setVisibility(VISIBLE);
                if ("01".equals(isRegister)) {
                    tvIsRegister.setText("是");
                } else if ("02".equals(isRegister)) {
                    tvIsRegister.setText("否");
                }
                String registerHospital = data.getRegisterHospital();
                if (!StringUtils.isEmpty(registerHospital)) {
                    tvHospitalName.setText(registerHospital);
                }

            } else {
                llHospitalBody.setVisibility(GONE);
            }
        }
    }

    /**
     * Unlike a plain setServiceInfo call, this always makes the extra-services row visible.
     */
    public void setIncrServiceInfo(OrderDetailEntity data) {
        setServiceInfo(data);
        List<FXHomeDetailEntity.FXSpecEntity> incrList = data.getIncrServiceList();

        if (llServiceIncrBody != null) {
            llServiceIncrBody.setVisibility(VISIBLE);
        }
        StringBuilder sb = new StringBuilder();
        // Each entry with a non-empty spec adds "spec(term)、", using 0 when the term is empty, and
        // entries with an empty spec are skipped.
        if (!ListUtils.isEmpty(incrList)) {
            for (FXHomeDetailEntity.FXSpecEntity bean : incrList) {
                String specDesc = bean.getSpecDesc();
                if (!StringUtils.isEmpty(specDesc)) {
                    sb.append(specDesc);
                    sb.append("(");
                    String serviceTerm = bean.getServiceTerm();
                    if (StringUtils.isEmpty(serviceTerm)) {
                        serviceTerm = "0";
                    }
                    sb.append(serviceTerm);
                    sb.append(")");
                    sb.append("、");
                }
            }
        }
        if (tvProductIncr != null) {
            // If nothing was appended, including for a null or empty list, the row shows 无.
            if (StringUtils.isEmpty(sb.toString())) {
                tvProductIncr.setText("无");
            } else {
                String incrText = sb.toString();
                // A non-empty buffer always ends with 、, so dropping the last character removes
                // the trailing separator. For example, spec A with term 3 and spec B with no term
                // give "A(3)、B(0)、", which is shown as "A(3)、B(0)".
                if (incrText.contains("、")) {
                    incrText = incrText.substring(0, incrText.length() - 1);
                }
                tvProductIncr.setText(incrText);
            }
        }
    }
}
