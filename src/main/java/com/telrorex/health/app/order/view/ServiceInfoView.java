/*
 * A custom LinearLayout that inflates the order service-info layout into itself and fills it from
 * an OrderDetailEntity. Every constructor stores the context and calls initView, which adds the
 * inflated layout as a full-size child and then binds the annotated fields through ButterKnife.
 * Because binding happens during construction, setOrderDetail can later copy the product name,
 * order number, times, price and spec description straight into those fields.
 */
package com.telrorex.health.app.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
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

    /**
     * Assigned before initView in each constructor, since initView inflates with it.
     */
    private Context context;

    public ServiceInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ServiceInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ServiceInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null root gives the child no layout params from a parent, so explicit
        // MATCH_PARENT params are supplied to addView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_service_info, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding runs after addView so ButterKnife finds the inflated children under this view.
        ButterKnife.bind(this);
    }

    public void setOrderDetail(OrderDetailEntity orderDetail) {
        mTvProductName.setText(orderDetail.getProductName());
        mTvOrderNumber.setText(orderDetail.getOrderNo());
        // An empty time leaves the previous text in place rather than clearing it; otherwise the
        // time and its weekday are joined by one space.
        String serviceTime = orderDetail.getServiceTime();
        if (!StringUtils.isEmpty(serviceTime)) {
            mTvServiceTime.setText(serviceTime + " " + orderDetail.getServiceDateWeek());
        }
        String orderTime = orderDetail.getOrderTime();
        if (!StringUtils.isEmpty(orderTime)) {
            mTvOrderTime.setText(orderTime + " " + orderDetail.getOrderDateWeek());
        }
        // The yuan suffix is appended directly, so an amount of 120 shows as 120元.
        mTvOrderPrice.setText(orderDetail.getPayAmt() + "元");

        String specDesc = orderDetail.getSpecDesc();
        // Without a description the whole spec row becomes GONE, taking no space, instead of
        // showing an empty label.
        if (!StringUtils.isEmpty(specDesc)) {
            llKindLayout.setVisibility(VISIBLE);
            mTvOrderKind.setText(specDesc);
        } else {
            llKindLayout.setVisibility(GONE);
        }
    }
}
