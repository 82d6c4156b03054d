/*
 * Shows an order's product name, order number and paid amount inside a LinearLayout built from an
 * inflated layout. Construction runs initView, which attaches the layout and then binds the three
 * TextViews. setDinnerData then copies values from a MealOrderDetailEntity into them.
 */
package com.telrorex.health.app.home.meals.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.MealOrderDetailEntity;

/**
 * @描述 订单详情
 */

public class DinnerOrderInfoView extends LinearLayout {
    @BindView(R.id.tv_order_name)
    TextView mTvOrderName;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    private Context mContext;

    public DinnerOrderInfoView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public DinnerOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public DinnerOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dinner_order_info, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This must come after addView, since the bound IDs live in the inflated child and are
        // found only once it is part of this view.
        ButterKnife.bind(this);

    }

    /**
     * Each field is written only when its value is non-empty, so missing data keeps the text set
     * by the layout or by an earlier call. A null data argument throws NullPointerException at
     * getOrderNo.
     */
    public void setDinnerData(MealOrderDetailEntity data) {
        String orderNo = data.getOrderNo();
        if (!StringUtils.isEmpty(orderNo)) {
            mTvOrderNumber.setText(orderNo);
        }

        String mealName = data.getProductName();
        if (!StringUtils.isEmpty(mealName)) {
            mTvOrderName.setText(mealName);
        }

        String payAmt = data.getPayAmt();
        if (!StringUtils.isEmpty(payAmt)) {
            // The amount string is shown as it is with 元 appended, so "25.00" becomes "25.00元". No
            // number formatting is applied.
            mTvOrderPrice.setText(payAmt + "元");
        }
    }
}
