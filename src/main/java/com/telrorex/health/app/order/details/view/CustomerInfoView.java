/*
 * Custom LinearLayout that inflates the customer-information layout into itself, binds its child
 * views through ButterKnife and fills them from an OrderDetailEntity. Each of the three
 * constructors stores the context and runs initView, so the inflater and the bound fields exist
 * before any setter is called. setCustomerInfo fills every section in one pass: service tags,
 * customer name, sex, age, address, time, service term, contact and remarks. populateAndHideDays
 * calls it and then hides the days row. Bound fields are null-checked before use, and several
 * texts are written only when the source string is non-empty, so an earlier value stays in place
 * otherwise.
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

import java.util.ArrayList;

/**
 * 服务类型订单展示详情数据
 */

public class CustomerInfoView extends LinearLayout {
    @BindView(R.id.ll_option_body)
    LinearLayout mLlOptionBody;
    @BindView(R.id.ll_service_content)
    LinearLayout mLlServiceContent;
    private Context context;
    /**
     * Created in initView and reused by setCustomerInfo to inflate one tag view per service tag,
     * so it is set before setCustomerInfo can run.
     */
    private LayoutInflater inflater;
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
    @BindView(R.id.ll_customer_days)
    LinearLayout llCustomerDaysBody;
    @BindView(R.id.tv_customer_days)
    TextView tvCustomerDays;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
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
        inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root layout's own layout params, so explicit
        // MATCH_PARENT params are supplied when the root is added below.
        View root = inflater.inflate(R.layout.view_order_customer_info, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, lp);
        // Binding must come after addView, because the generated binding looks up every required
        // id inside this view's hierarchy and fails if any is absent.
        ButterKnife.bind(this);
    }

    /**
     * data must not be null, since its getters are called without a check. A later call replaces
     * the tag views, but guarded texts keep their previous value when the new value is empty.
     */
    public void setCustomerInfo(OrderDetailEntity data) {
        // A non-empty tag string is split on commas into chips; a missing or empty one leaves the
        // list empty, so the service-content block is hidden.
        ArrayList<String> list = new ArrayList<>();
        //服务标签
        String serviceTag = data.getServiceTag();
        if (!StringUtils.isEmpty(serviceTag)) {
            String[] split = serviceTag.split(",");
            if (split != null && split.length > 0) {
                for (String tag : split) {
                    list.add(tag);
                }
            }
        }
        // 服务内容
        if (mLlServiceContent != null) {
            if (list != null && list.size() != 0) {
                // Cleared first so that a second call replaces the old tags instead of appending
                // to them; for example, "a,b" yields exactly two tag TextViews.
                mLlOptionBody.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Each tag inflates a fresh view from the tag item layout, and the cast relies
                    // on that layout's root being a TextView.
                    TextView tv = (TextView) inflater.inflate(R.layout.item_service_content_tag, null);
                    String name = list.get(i);
                    if (name != null) {
                        tv.setText(name);
                        mLlOptionBody.addView(tv);
                    }
                }
                mLlServiceContent.setVisibility(VISIBLE);
            } else {
                mLlServiceContent.setVisibility(GONE);
            }
        }
        // 客户姓名
        if (tvCustomerName != null) {
            tvCustomerName.setText(data.getServiceName());
        }
        // 客户性别
        if (tvCustomerSex != null) {
            // Only the code "01" shows 男; any other value, including null, shows 女.
            if ("01".equals(data.getServiceSex())) {
                tvCustomerSex.setText("男");
            } else {
                tvCustomerSex.setText("女");
            }
        }
        // 客户年龄
        if (tvCustomerAge != null) {
            String age = data.getServiceAge();
            // Age is written as returned, even when empty, unlike the address and time below.
            tvCustomerAge.setText(age);
        }
        // 客户地址
        if (tvCustomerAddress != null) {
            String address = data.getDetailAddress();
            if (!StringUtils.isEmpty(address)) {
                tvCustomerAddress.setText(address);
            }
        }
        // 服务时间
        if (tvCustomerTime != null) {
            String time = data.getServiceTime();
            if (!StringUtils.isEmpty(time)) {
                tvCustomerTime.setText(time);
            }
        }
        if (tvServiceTime != null) {
            String serviceTimes = data.getServiceTerm();
            String serviceUnit = data.getServiceUnit();
            // Both term and unit must be non-empty. The days text is then the term followed by the
            // unit, and the label embeds the unit: term "3" with unit "天" gives "3天" and "服务天数:".
            // Otherwise both texts keep their earlier content.
            if (!StringUtils.isEmpty(serviceTimes)
                    && !StringUtils.isEmpty(serviceUnit)) {
                tvCustomerDays.setText(serviceTimes + serviceUnit);
                tvServiceTime.setText("服务" + serviceUnit + "数:");
            }
        }
        // 联系人姓名
        if (tvContactName != null) {
            tvContactName.setText(data.getConnectName());
        }

        // 联系人电话
        if (tvCustomerPhone != null) {
            tvCustomerPhone.setText(data.getConnectMobile());
        }

        // 备注
        if (tvCustomerDescribe != null) {
            String describe = data.getDescription();
            if (!StringUtils.isEmpty(describe)) {
                tvCustomerDescribe.setText(describe);
            }
        }

    }

    public void populateAndHideDays(OrderDetailEntity data) {
        // Fills every section first and then hides the days row. setCustomerInfo never changes
        // that row's visibility, so the hide set here is not undone.
        setCustomerInfo(data);
        if (llCustomerDaysBody != null) {
            llCustomerDaysBody.setVisibility(View.GONE);
        }
    }
}
