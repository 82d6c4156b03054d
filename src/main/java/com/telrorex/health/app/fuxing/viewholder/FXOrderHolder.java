/*
 * Binds one order of the order list to its row. setData fills product and spec, a status text
 * taken from the code map (code "01" with pay type "04" has its own text), contact, service time
 * and address. For unpaid orders ("01") it also shows the trimmed amount and an expiry hint. The
 * tap on the row's middle part opens FXOrderDetailActivity with the order number of the order last
 * bound.
 */
package com.telrorex.health.app.fuxing.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telrorex.common.util.DateUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.FXOrderEntity;
import com.telrorex.health.app.fuxing.order.detail.FXOrderDetailActivity;
import com.telrorex.health.net.result.AbsDataListVH;
import com.telrorex.health.widget.ViewWithMoney;

import java.util.HashMap;

/**
 * 福星订单列表的一行：显示订单的服务、状态、联系人、时间、地址和待付金额，点击行内主体打开订单详情
 */
public class FXOrderHolder extends AbsDataListVH<FXOrderEntity> {
    private TextView mTvServiceInfo;
    private TextView mTvTypeTitle;
    private TextView mTvServiceStatus;
    private TextView mTvContactPerson;
    private TextView mTvServiceTime;
    private TextView mTvServiceLocation;
    private View mRlOrderBottom;
    private TextView mTvServiceTips;
    private ViewWithMoney textPrice;
    private Context mContext;
    /**
     * Maps state codes to labels; a code not in the map gets a null label.
     */
    private HashMap<String, String> mStatusMap;
    /**
     * The order last bound, read by the click listener so a recycled row opens the order it now
     * shows.
     */
    private FXOrderEntity mOrderEntity;

    public FXOrderHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTvServiceInfo = (TextView) itemView.findViewById(R.id.tv_products_name);
        mTvTypeTitle = (TextView) itemView.findViewById(R.id.tv_type_title);
        mTvServiceStatus = (TextView) itemView.findViewById(R.id.tv_service_status);
        mTvContactPerson = (TextView) itemView.findViewById(R.id.tv_contact_person);
        mTvServiceTime = (TextView) itemView.findViewById(R.id.tv_service_time);
        mTvServiceLocation = (TextView) itemView.findViewById(R.id.tv_service_location);
        mRlOrderBottom = itemView.findViewById(R.id.rl_order_bottom);
        mTvServiceTips = (TextView) itemView.findViewById(R.id.tv_service_tips);
        textPrice = (ViewWithMoney) itemView.findViewById(R.id.text_price);
        // 福星订单的状态，与订单详情页的文字一致
        mStatusMap = new HashMap<String, String>();
        mStatusMap.put("01", "待付款");
        mStatusMap.put("02", "未完成");
        mStatusMap.put("03", "已完成");
        mStatusMap.put("10", "已取消");
        // 列表适配器占用了整行的点击，详情由行内的主体打开
        itemView.findViewById(R.id.ll_item_middle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开订单详情
                if (mOrderEntity != null) {
                    FXOrderDetailActivity.start(mContext, mOrderEntity.getOrderNo());
                }
            }
        });
    }

    @Override
    public void setData(FXOrderEntity data) {
        super.setData(data);
        // A null order leaves the row as it was.
        if (data == null) {
            return;
        }
        mOrderEntity = data;
        String detailState = data.getDetailState();
        //服务名称、规格
        mTvServiceInfo.setText(data.getProductName());
        String specDesc = data.getSpecDesc();
        // Visibility is set in both branches so a recycled row never keeps another order's spec
        // line.
        if (!StringUtils.isEmpty(specDesc)) {
            mTvTypeTitle.setText(specDesc);
            mTvTypeTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTypeTitle.setVisibility(View.GONE);
        }
        //订单状态，到访支付的待付款订单等待上门付款
        if ("01".equals(detailState) && "04".equals(data.getPayType())) {
            mTvServiceStatus.setText("等待上门付款");
        } else {
            mTvServiceStatus.setText(mStatusMap.get(detailState));
        }
        //待付款：显示金额和过期提示
        if ("01".equals(detailState)) {
            // Colour and bottom-bar visibility are set in both branches for the same recycling
            // reason.
            mTvServiceStatus.setTextColor(Color.parseColor("#F55555"));
            mRlOrderBottom.setVisibility(View.VISIBLE);
            String payAmt = data.getPayAmt();
            if (payAmt != null) {
                // "120.00" becomes "120", "120.0" becomes "120", and "120.50" stays unchanged.
                if (payAmt.endsWith(".00")) {
                    payAmt = payAmt.substring(0, payAmt.length() - 3);
                } else if (payAmt.endsWith(".0")) {
                    payAmt = payAmt.substring(0, payAmt.length() - 2);
                }
            }
            textPrice.setPriceAndOptionalTag(payAmt, true);
            String timeDifference = DateUtils.getTimeDifference(data.getRemarks(), data.getExpireTime());
            // An empty difference is taken as already expired.
            if (!StringUtils.isEmpty(timeDifference)) {
                mTvServiceTips.setText("*此订单" + timeDifference + "后过期");
            } else {
                mTvServiceTips.setText("*此订单已过期,需重新下单");
            }
        } else {
            mTvServiceStatus.setTextColor(Color.parseColor("#51C9C0"));
            mRlOrderBottom.setVisibility(View.GONE);
        }
        //联系人：服务对象，没有时为收货人
        String contact = data.getServiceName();
        // Falls back to the receiver when the service name is empty; a null result shows empty
        // text.
        if (StringUtils.isEmpty(contact)) {
            contact = data.getReceiverName();
        }
        mTvContactPerson.setText(contact == null ? "" : contact);
        //服务时间，日期后加星期，如 "2020-01-02 (周四) 09:00"
        String serviceTime = data.getServiceTime();
        if (!StringUtils.isEmpty(serviceTime)) {
            String[] temp = serviceTime.split(" ");
            String week = data.getServiceDateWeek();
            // Without a space in the time or without a weekday the raw time is shown.
            if (temp.length > 1 && !StringUtils.isEmpty(week)) {
                mTvServiceTime.setText(temp[0] + " " + "(" + week + ")" + " " + temp[1]);
            } else {
                mTvServiceTime.setText(serviceTime);
            }
        } else {
            mTvServiceTime.setText("");
        }
        //服务地址
        String address = data.getDetailAddress();
        mTvServiceLocation.setText(address == null ? "" : address);
    }
}
