/*
 * Inflates a customer-info layout into this LinearLayout and fills four text fields from a
 * MealOrderDetailEntity. Each constructor stores the context and runs initView, which attaches the
 * inflated child and binds the TextView fields through ButterKnife. setDinnerCustomerData is then
 * called with an order to copy its name, address, meal type and service time into those fields.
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
 * @描述 客户信息
 */

public class DinnerCustomerView extends LinearLayout {

    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_dinner_address)
    TextView mTvDinnerAddress;
    @BindView(R.id.tv_dinner_type)
    TextView mTvDinnerType;
    @BindView(R.id.tv_dinner_time)
    TextView mTvDinnerTime;
    /**
     * Kept so initView can reach the inflater. It is set after the super constructor returns and
     * before initView reads it.
     */
    private Context mContext;

    public DinnerCustomerView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public DinnerCustomerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public DinnerCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dinner_customer_info, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must follow addView, because the IDs are looked up in this view's own tree,
        // which holds them only once the inflated layout is attached.
        ButterKnife.bind(this);
    }

    /**
     * Name and address are written only when non-empty, so an empty value leaves the text the
     * field already shows, while meal type and service time are always written. A null data
     * argument throws NullPointerException at the first getter.
     */
    public void setDinnerCustomerData(MealOrderDetailEntity data) {
        String dietUserName = data.getDietUserName();
        if (!StringUtils.isEmpty(dietUserName)) {
            mTvCustomerName.setText(dietUserName);
        }

        String deliveryAddress = data.getDetailAddress();
        if (!StringUtils.isEmpty(deliveryAddress)) {
            mTvDinnerAddress.setText(deliveryAddress);
        }

        mTvDinnerType.setText(data.getMealType());

        mTvDinnerTime.setText(data.getServiceTime());
    }
}
