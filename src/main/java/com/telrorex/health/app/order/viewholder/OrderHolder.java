/*
 * Binds one order row of a list. setData fills its texts, colours and button visibility from an
 * OrderEntity according to its detail-state code. Click listeners set once in the constructor open
 * the product, order detail, evaluation, pay or main screens. The listeners read mOrderEntity at
 * click time, so each click acts on the order most recently passed to setData, and they do nothing
 * before the first bind. The constructor builds a code-to-label status map from two parallel
 * string arrays, and setData reuses one StringBuilder, cleared before each use, for every composed
 * string.
 */
package com.telrorex.health.app.order.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.DateUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.OrderEntity;
import com.telrorex.health.app.bean.ServiceOrderEntity;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.home.meals.MealOrderDetailActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.details.OrderDetailActivity;
import com.telrorex.health.app.order.evaluate.EvaluationActivity;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.net.result.AbsDataListVH;
import com.telrorex.health.widget.ViewWithMoney;

import java.util.HashMap;

public class OrderHolder extends AbsDataListVH<OrderEntity> {
    /**
     * Request code sent with the evaluation screen, so the hosting Activity's onActivityResult can
     * recognise that result.
     */
    private static final int REQUEST_EVALUATE_CODE = 1;
    @BindView(R.id.tv_products_name)
    TextView mTvServiceInfo;
    @BindView(R.id.tv_service_status)
    TextView mTvServiceStatus;
    @BindView(R.id.tv_contact_person)
    TextView mTvContactPerson;
    @BindView(R.id.tv_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.tv_service_location)
    TextView mTvServiceLocation;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout mRlOrderBottom;
    @BindView(R.id.tv_service_tips)
    TextView mTvServiceTips;
    @BindView(R.id.btn_for_comment)
    Button mBtnForComment;
    @BindView(R.id.btn_for_again)
    Button mBtnForAgain;
    @BindView(R.id.rl_pay_body)
    RelativeLayout mBtnForPay;
    @BindView(R.id.text_price)
    ViewWithMoney textPrice;
    @BindView(R.id.ll_item_middle)
    LinearLayout mMiddleBody;
    @BindView(R.id.tv_type_title)
    TextView mTypeTitle;
    @BindView(R.id.ll_title_body)
    LinearLayout mTitleBody;
    /**
     * Scratch buffer shared by all text composed in setData; each use starts by clearing it.
     */
    private StringBuilder mBuilder;
    Context mContext;
    /**
     * Maps a detail-state code to its display label; keys come from mOrderStatusNo and values from
     * mOrderStatus.
     */
    private HashMap<String, String> mStatusMap;
    private String[] mOrderStatus;
    private String[] mOrderStatusNo;
    /**
     * Last non-null order passed to setData; while it is null every click handler does nothing.
     */
    private OrderEntity mOrderEntity;

    public OrderHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Binding must come before initViewListener, which null-checks the bound fields and would
        // otherwise attach no listeners.
        ButterKnife.bind(this, itemView);
        initViewListener();
        mBuilder = new StringBuilder();
        Resources resources = mContext.getResources();
        mOrderStatus = resources.getStringArray(R.array.order_status);
        mOrderStatusNo = resources.getStringArray(R.array.order_status_number);
        mStatusMap = new HashMap<String, String>();
        // The arrays pair up by index and the loop runs over the label array, so the code array
        // needs at least as many entries; a repeated code keeps the label of its last occurrence.
        for (int i = 0; i < mOrderStatus.length; i++) {
            mStatusMap.put(mOrderStatusNo[i], mOrderStatus[i]);
        }
    }

    private void initViewListener() {
        // Each bound view is optional in the layout, so a listener is attached only when its view
        // exists.
        if (mTvServiceInfo != null) {
            mTvServiceInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderEntity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productCode", mOrderEntity.getProductCode());
                        bundle.putString("productName", mOrderEntity.getProductName());
                        ActivityNavigator.startActivity(mContext, ProductMainActivity.class, bundle);
                    }
                }
            });
        }
        if (mMiddleBody != null) {
            mMiddleBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderEntity != null) {
                        Bundle bundle = new Bundle();
                        // Both detail screens receive only the order number; product type 05 opens
                        // the meal order detail, and every other type opens the general order
                        // detail.
                        bundle.putString("orderNo", mOrderEntity.getOrderNo());
                        //套餐
                        if ("05".equals(mOrderEntity.getProductType())) {
                            ActivityNavigator.startActivity(mContext, MealOrderDetailActivity.class, bundle);
                        } else {
                            ActivityNavigator.startActivity(mContext, OrderDetailActivity.class, bundle);
                        }
                    }
                }
            });
        }
        if (mBtnForComment != null) {
            mBtnForComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderEntity != null) {
                        Analytics.getInstance(mContext).trackEvent("go_comment_from_order_lists");
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", mOrderEntity.getOrderNo());
                        bundle.putString("nurseId", mOrderEntity.getNurseId());
                        bundle.putString("formWhere", "page_order_list");
                        Intent intent = new Intent(mContext, EvaluationActivity.class);
                        // The item view's context must be an Activity for this cast, and the
                        // result comes back to that Activity with REQUEST_EVALUATE_CODE.
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_EVALUATE_CODE);
                    }
                }
            });
        }
        if (mBtnForAgain != null) {
            mBtnForAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderEntity != null) {
                        String productCode = mOrderEntity.getProductCode();
                        Analytics.getInstance(mContext).trackEvent("order_again_from_order_lists");
                        // With a product code the user returns to that product's page; without
                        // one, MainActivity opens with main_tab 0.
                        if (!StringUtils.isEmpty(productCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productCode", productCode);
                            bundle.putString("productName", mOrderEntity.getProductName());
                            ActivityNavigator.startActivity(mContext, ProductMainActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("main_tab", 0);
                            ActivityNavigator.startActivity(mContext, MainActivity.class, bundle);
                        }
                    }
                }
            });
        }
        if (mBtnForPay != null) {
            mBtnForPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderEntity != null) {
                        Analytics.getInstance(mContext).trackEvent("go_pay_from_order_lists");
                        // PayActivity.start is given the order number, the amount and the product
                        // name.
                        ServiceOrderEntity entity = new ServiceOrderEntity();
                        entity.setOrderNo(mOrderEntity.getOrderNo());
                        entity.setOrderTime(mOrderEntity.getOrderTime());
                        entity.setExpireTime(mOrderEntity.getExpireTime());
                        entity.setPayAmt(mOrderEntity.getPayAmt());
                        PayActivity.start(mContext, entity.getOrderNo(), entity.getPayAmt(), mOrderEntity.getProductName());
                    }
                }
            });
        }
    }

    @Override
    public void setData(OrderEntity data) {
        // The base class gets the value even when it is null, but null data leaves every view
        // showing the previous order.
        super.setData(data);
        if (data != null) {
            mOrderEntity = data;
            // Status colour and tips visibility are reset before branching because some branches
            // below change neither, and a recycled row would keep the old values.
            mTvServiceStatus.setTextColor(Color.parseColor("#51C9C0"));
            mTvServiceTips.setVisibility(View.VISIBLE);
            String detailState = data.getDetailState();
            data.getProductName();
            Log.d("OrderHolder_DetailState", detailState);
            // Every branch sets the visibility of each view it depends on, because recycled rows
            // keep whatever the last bound order left.
            if ("01".equals(detailState)) {//待付款
                // State 01 shows the price and the pay area and hides the comment and again
                // buttons.
                mTvServiceStatus.setTextColor(Color.parseColor("#F55555"));
                mRlOrderBottom.setVisibility(View.VISIBLE);
                mTvServiceTips.setTextSize(16);
                mBtnForComment.setVisibility(View.GONE);
                mBtnForAgain.setVisibility(View.GONE);
                mBtnForPay.setVisibility(View.VISIBLE);
                String payAmt = data.getPayAmt();
                // Trailing zero decimals are dropped, so 128.00 becomes 128 and 12.0 becomes 12,
                // while 12.50 stays as it is.
                if (payAmt.endsWith(".00")) {
                    payAmt = payAmt.substring(0, payAmt.length() - 3);
                } else if (payAmt.endsWith(".0")) {
                    payAmt = payAmt.substring(0, payAmt.length() - 2);
                }
                textPrice.setPriceAndOptionalTag(payAmt, true);
                textPrice.setVisibility(View.VISIBLE);
                String expireTime = data.getExpireTime();
                String remarks = data.getRemarks();
                // An empty difference is treated as expired: the tip gets the expired text and the
                // smaller size, but it is then hidden.
                String timeDifference = DateUtils.getTimeDifference(remarks, expireTime);
                if (!StringUtils.isEmpty(timeDifference)) {
                    mTvServiceTips.setText("*此订单" + timeDifference + "后过期");
                } else {
                    mTvServiceTips.setText("*此订单已过期,需重新下单");
                    mTvServiceTips.setTextSize(14);
                    mTvServiceTips.setVisibility(View.GONE);
                }
            } else if ("21".equals(detailState)) {//待评价
                // State 21 shows only the comment button, with its tip at size 14.
                mTvServiceTips.setTextSize(14);
                mTvServiceStatus.setTextColor(Color.parseColor("#999999"));
                mRlOrderBottom.setVisibility(View.VISIBLE);
                mBtnForComment.setVisibility(View.VISIBLE);
                mBtnForAgain.setVisibility(View.GONE);
                mBtnForPay.setVisibility(View.GONE);
                mTvServiceTips.setText("*您的评价是我们完善的动力");
            } else if ("22".equals(detailState)) {//已评价
                // State 22 shows only the again button; INVISIBLE hides the tip but keeps its
                // space in the layout.
                mTvServiceTips.setVisibility(View.INVISIBLE);
                mTvServiceStatus.setTextColor(Color.parseColor("#999999"));
                mRlOrderBottom.setVisibility(View.VISIBLE);
                mBtnForComment.setVisibility(View.GONE);
                mBtnForAgain.setVisibility(View.VISIBLE);
                mBtnForPay.setVisibility(View.GONE);
            } else if ("19".equals(detailState)) {
                // State 19 hides the whole bottom bar.
                mRlOrderBottom.setVisibility(View.GONE);
                mTvServiceStatus.setTextColor(Color.parseColor("#51C9C0"));
            } else if ("10".equals(detailState)) {
                // State 10 shows only the again button and keeps the reset status colour.
                mBtnForAgain.setVisibility(View.VISIBLE);
                mRlOrderBottom.setVisibility(View.VISIBLE);
                mBtnForPay.setVisibility(View.GONE);
                mBtnForComment.setVisibility(View.GONE);
                mTvServiceTips.setVisibility(View.INVISIBLE);
            } else {
                // Any other code, including null, hides the bottom bar.
                mTvServiceStatus.setTextColor(Color.parseColor("#51C9C0"));
                mRlOrderBottom.setVisibility(View.GONE);
            }
            //设置服务信息
            mBuilder.delete(0, mBuilder.length());
            // A service term above 1 is added in parentheses with its unit. For example, name
            // Care, term 3 and unit days give "Care (3days)", while a term of 1 or less leaves
            // just the name.
            mBuilder.append(data.getProductName());
            String serviceTerm = data.getServiceTerm();
            if (!StringUtils.isEmpty(serviceTerm)) {
                if (Integer.valueOf(serviceTerm) > 1) {
                    mBuilder.append(" ");
                    mBuilder.append("(");
                    mBuilder.append(serviceTerm);
                    String serviceUnit = data.getServiceUnit();
                    if (serviceUnit != null) {
                        mBuilder.append(serviceUnit);
                    }
                    mBuilder.append(")");
                }
            }
            String serviceInfo = mBuilder.toString();
            mTvServiceInfo.setText(serviceInfo);

            //订单状态
            String serviceStatus = mStatusMap.get(detailState);
            // A code missing from the map gives null, which TextView shows as empty text.
            mTvServiceStatus.setText(serviceStatus);

            //联系人、服务时间
            mBuilder.delete(0, mBuilder.length());
            // A non-empty service name selects the staff layout (name, sex, age and service time);
            // otherwise the row shows diet user details and a meal schedule.
            String serviceName = data.getServiceName();
            if (!StringUtils.isEmpty(serviceName)) {
                mBuilder.append(serviceName + " ");
                // Sex code 01 appends the male label; any other value, including null, appends the
                // female label.
                if ("01".equals(data.getServiceSex())) {
                    mBuilder.append("男 ");
                } else {
                    mBuilder.append("女 ");
                }
                String serviceAge = data.getServiceAge();
                if (!StringUtils.isEmpty(serviceAge))
                    mBuilder.append(serviceAge);

                //设置服务时间
                String serviceTime = data.getServiceTime();
                if (!StringUtils.isEmpty(serviceTime)) {
                    // Only the first two space-separated parts are used: the part before the first
                    // space, the order's week text in parentheses, then the second part. A value
                    // without a space leaves the time text from the previous bind.
                    String[] temp = serviceTime.split(" ");
                    if (temp.length > 1) {
                        mTvServiceTime.setText(temp[0] + " " + "(" + data.getOrderDateWeek() + ")" + " " + temp[1]);
                    }
                }
                mTvContactPerson.setText(mBuilder.toString());
            } else {
                String dietUserName = data.getDietUserName();
                if (!StringUtils.isEmpty(dietUserName)) {
                    mBuilder.append(dietUserName + "   ");
                    String dietUserAge = data.getDietUserAge();
                    if (!StringUtils.isEmpty(dietUserAge)) mBuilder.append(dietUserAge);
                }
                //设置联系人信息
                mTvContactPerson.setText(mBuilder.toString());
                // Meal type, term and unit form the time text as type/termunit, written only when
                // all three are non-empty; mBuilder is cleared again first because it still holds
                // the contact text.
                String orderDate = data.getMealType();
                String dietTimes = data.getServiceTerm();
                String dietUnit = data.getServiceUnit();
                if (!StringUtils.isEmpty(orderDate) && !StringUtils.isEmpty(dietTimes) && !StringUtils.isEmpty(dietUnit)) {
                    mBuilder.delete(0, mBuilder.length());
                    mBuilder.append(orderDate);
                    mBuilder.append("/");
                    mBuilder.append(dietTimes);
                    mBuilder.append(dietUnit);
                    mTvServiceTime.setText(mBuilder.toString());
                }
            }
            //规格描述
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Fresh LayoutParams are set on every bind. With a spec description the title body
            // wraps its content with a 12dp top margin and shows the description; without one it
            // gets a fixed 44dp height and the title is hidden.
            String specDesc = data.getSpecDesc();
            if (!StringUtils.isEmpty(specDesc)) {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.setMargins(0, ViewUtils.dp2px(mContext, 12f), 0, 0);
                mTitleBody.setLayoutParams(params);
                mTypeTitle.setText(specDesc);
                mTypeTitle.setVisibility(View.VISIBLE);
            } else {
                params.height = ViewUtils.dp2px(mContext, 44f);
                mTitleBody.setLayoutParams(params);
                mTypeTitle.setVisibility(View.GONE);
            }

            //设置服务地址
            String address = data.getDetailAddress();
            // The address is set for every state, apart from the state-specific branches above.
            mTvServiceLocation.setText(address);
        }
    }
}
