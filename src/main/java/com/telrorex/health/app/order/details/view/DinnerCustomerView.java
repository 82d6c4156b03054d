/*
 * Custom LinearLayout that inflates the meal-delivery customer layout, binds four text views
 * through ButterKnife and fills them from a MealOrderDetailEntity. Each constructor stores the
 * context and runs initView, so the views are bound before setDinnerCustomerData is used.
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
import com.telrorex.health.app.bean.MealOrderDetailEntity;

/**
 * 下餐数据展示
 */

public class DinnerCustomerView extends LinearLayout {


    private Context context;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_dinner_address)
    TextView mTvDinnerAddress;
    @BindView(R.id.tv_dinner_type)
    TextView mTvDinnerType;
    @BindView(R.id.tv_dinner_time)
    TextView mTvDinnerTime;

    public DinnerCustomerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DinnerCustomerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DinnerCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The null parent means the inflated root's own layout params are ignored, so the params
        // built on the next line decide its size.
        View root = LayoutInflater.from(context).inflate(R.layout.view_dinner_customer_info, null);
        // The height is WRAP_CONTENT, so this block only takes the height of its content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root, lp);
        ButterKnife.bind(this);
    }

    /**
     * entity must not be null. Name and address are written only when non-empty, so an empty value
     * keeps the earlier text, while meal type and service time are always written.
     */
    public void setDinnerCustomerData(MealOrderDetailEntity entity) {
        String customer = entity.getDietUserName();
        if (!StringUtils.isEmpty(customer) && mTvCustomerName != null) {
            mTvCustomerName.setText(customer);
        }
        String address = entity.getDetailAddress();
        if (!StringUtils.isEmpty(address) && mTvDinnerAddress != null) {
            mTvDinnerAddress.setText(address);
        }

        if (mTvDinnerType != null) {
            mTvDinnerType.setText(entity.getMealType());
        }
        if (mTvDinnerTime != null) {
            mTvDinnerTime.setText(entity.getServiceTime());
        }
    }
}
