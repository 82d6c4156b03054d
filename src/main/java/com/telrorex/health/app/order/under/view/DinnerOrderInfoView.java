/*
 * Shows a read-only summary of one meal order: the product name, the order number and the paid
 * amount. Each constructor stores the Context and runs initView, which inflates the layout into
 * this view and binds the three text fields with ButterKnife. setDinnerData then copies values
 * from a MealOrderDetailEntity into those fields. The fields are bound before any caller can reach
 * setDinnerData.
 */
package com.telrorex.health.app.order.under.view;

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
import com.telrorex.health.app.bean.MealOrderDetailEntity;

public class DinnerOrderInfoView extends LinearLayout {

    @BindView(R.id.tv_order_name)
    TextView mTvOrderName;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    private Context context;

    public DinnerOrderInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DinnerOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DinnerOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and then added with width -1 (MATCH_PARENT) and
        // height -2 (WRAP_CONTENT). ButterKnife.bind runs after addView so that the id lookups
        // find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dinner_order_info, null);
        addView(view, new LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    /**
     * Each field changes only when its value is non-empty, so an empty value keeps the earlier
     * text. A pay amount of "25" is shown as "25元".
     */
    public void setDinnerData(MealOrderDetailEntity mealOrderDetailEntity) {
        String orderNo = mealOrderDetailEntity.getOrderNo();
        if (!StringUtils.isEmpty(orderNo) && mTvOrderNumber != null) {
            mTvOrderNumber.setText(orderNo);
        }
        String productName = mealOrderDetailEntity.getProductName();
        if(!StringUtils.isEmpty(productName)&&mTvOrderName!=null){
            mTvOrderName.setText(productName);
        }
        String payMoney = mealOrderDetailEntity.getPayAmt();
        if(!StringUtils.isEmpty(payMoney)&&mTvOrderPrice!=null){
            mTvOrderPrice.setText(payMoney+"元");
        }
    }
}
