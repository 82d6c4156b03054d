/*
 * Displays a customer's name, age and sex by inflating view_basic_customer_info into this
 * LinearLayout. Each constructor saves the context and then calls initView, which attaches the
 * layout and binds the three text fields through ButterKnife. setCustomerInfo fills those fields
 * afterwards, and an empty value leaves its field as it was.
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

public class BasicCustomerView extends LinearLayout {
    private Context context;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_customer_age)
    TextView mTvCustomerAge;
    @BindView(R.id.tv_customer_sex)
    TextView mTvCustomerSex;

    public BasicCustomerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BasicCustomerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BasicCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with a null root drops the layout root's own params, so full-width, wrap-height
     * params are given here. addView must come before ButterKnife.bind: binding searches this
     * view's children by id, and a required id that is not yet attached makes binding throw.
     */
    private void initView() {
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.view_basic_customer_info, null);
        LayoutParams flp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(view, flp);
        ButterKnife.bind(this);
    }

    public void setCustomerInfo(String customerName, String customerAge, String customerSex) {
        if (!StringUtils.isEmpty(customerName)) {
            mTvCustomerName.setText(customerName);
        }

        // Only the exact code "01" shows the first label. Any other non-empty code, including an
        // unknown one, shows the second. A null or empty code leaves the text view untouched.
        if (!StringUtils.isEmpty(customerSex)) {
            if ("01".equals(customerSex)) {
                mTvCustomerSex.setText("男");
            } else {
                mTvCustomerSex.setText("女");
            }
        }

        if (!StringUtils.isEmpty(customerAge)) {
            mTvCustomerAge.setText(customerAge);
        }
    }
}
