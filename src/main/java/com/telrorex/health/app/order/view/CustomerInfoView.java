/*
 * Custom LinearLayout that inflates the order customer-info layout as its only child and fills it
 * from an OrderDetailEntity. Every constructor runs initView, which inflates, adds the child at
 * full width and height, and only then binds the fields, so bindOrderDetail can be called any time
 * after construction. bindOrderDetail turns the comma-separated service tags into one text view
 * each, hiding the service-content block when there are none, then writes the customer and contact
 * fields. Address, time, term and description are written only when non-empty, so otherwise the
 * view keeps its earlier text.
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

import java.util.ArrayList;

public class CustomerInfoView extends LinearLayout {

    /**
     * Kept from initView so bindOrderDetail can inflate tag views with it.
     */
    private LayoutInflater layoutInflater;
    private Context context;

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_time)
    TextView tvCustomerTime;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_age)
    TextView tvCustomerAge;
    @BindView(R.id.ll_customer_age)
    LinearLayout llCustomerAge;
    @BindView(R.id.tv_customer_describe)
    TextView tvCustomerDescribe;
    @BindView(R.id.ll_customer_describe)
    LinearLayout llCustomerDescribe;
    @BindView(R.id.tv_customer_days)
    TextView tvCustomerDays;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.ll_option_body)
    LinearLayout mLlOptionBody;
    @BindView(R.id.ll_service_content)
    LinearLayout mLlServiceContent;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;

    public CustomerInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomerInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomerInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(context);
        // With a null parent the layout's own root parameters are not applied; the parameters
        // below set the child's size instead.
        View view = layoutInflater.inflate(R.layout.view_order_customer_info, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        // Bound after addView so the lookups find the inflated children inside this view.
        ButterKnife.bind(this);
    }

    public void bindOrderDetail(OrderDetailEntity orderDetail) {
        ArrayList<String> optionsTag = new ArrayList<>();
        String serviceTag = orderDetail.getServiceTag();
        // Tags are separated by commas. Example: "a,b" gives two tags, "a" gives one.
        if (serviceTag != null && !serviceTag.isEmpty()) {
            // String.split keeps inner empty parts and drops trailing ones: "a,,b" gives three
            // entries with an empty middle one, "a,b," gives two.
            String[] serviceStrs = serviceTag.split(",");
            if (serviceStrs != null && serviceStrs.length > 0) {
                for (String str : serviceStrs) {
                    optionsTag.add(str);
                }
            }
        }

        //初始化服务内容选择
        if (optionsTag == null || optionsTag.size() == 0) {
            // Reached for a null or empty tag string.
            mLlServiceContent.setVisibility(GONE);
        } else {
            // Clears tags from an earlier call so repeated binds do not stack them.
            mLlOptionBody.removeAllViews();
            for (int i = 0; i < optionsTag.size(); i++) {
                TextView textView = (TextView) layoutInflater.inflate(R.layout.item_service_content_tag, null);
                String content = optionsTag.get(i);
                // Only null is skipped, so an empty part still adds a blank tag view.
                if (content != null) {
                    textView.setText(content);
                    mLlOptionBody.addView(textView);
                }
            }
            mLlServiceContent.setVisibility(VISIBLE);
        }

        tvCustomerName.setText(orderDetail.getServiceName());
        // "01" selects the first label; any other value, null included, selects the second.
        if ("01".equals(orderDetail.getServiceSex())) {
            tvCustomerSex.setText("男");
        } else {
            tvCustomerSex.setText("女");
        }
        // Age, name, contact name and phone are written unconditionally, unlike the guarded
        // fields.
        tvCustomerAge.setText(orderDetail.getServiceAge());

        String detailAddress = orderDetail.getDetailAddress();
        if (!StringUtils.isEmpty(detailAddress)) {
            tvCustomerAddress.setText(detailAddress);
        }
        String serviceTime = orderDetail.getServiceTime();
        if (!StringUtils.isEmpty(serviceTime)) {
            tvCustomerTime.setText(serviceTime);
        }

        String serviceTerm = orderDetail.getServiceTerm();
        String serviceUnit = orderDetail.getServiceUnit();
        if (!StringUtils.isEmpty(serviceTerm) && !StringUtils.isEmpty(serviceUnit)) {
            // Term "3" with unit "次" shows "3次" and also replaces the label text; nothing here
            // switches the label back on a later bind.
            tvCustomerDays.setText(serviceTerm + serviceUnit);
            if ("次".equals(serviceUnit)) {
                tvServiceTime.setText("服务次数:");
            }
        }
        tvContactName.setText(orderDetail.getConnectName());
        tvCustomerPhone.setText(orderDetail.getConnectMobile());

        String description = orderDetail.getDescription();
        if (!StringUtils.isEmpty(description)) {
            tvCustomerDescribe.setText(description);
        }
    }
}
