package com.telrorex.health.app.smart.main.adapter;

import android.content.Context;
import android.view.View;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.smart.SmartData;

/**
 * 健康数据列表的适配器
 * One card per health type of the service object: its name, the last value with its unit, the
 * time it was taken and its status. Blood pressure (01) and pulse (02) get a measure button while
 * a watch is bound (view type 01 or 02). Clicks on the card and on the button are item child
 * clicks.
 */
public class SmartAdapter extends BaseRecyclerAdapter<SmartData.ServiceInfo, RecyclerViewHolder> {

    /**
     * 页面类型：01、02 有手表数据，03 无手表
     */
    private String viewType;

    public SmartAdapter(Context context, int layoutResId) {
        super(layoutResId, null);
        this.mContext = context;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
        // This rebinds existing cards so they pick up the new measure-button visibility.
        refresh();
    }

    @Override
    protected void convert(RecyclerViewHolder helper, SmartData.ServiceInfo item) {
        if (item == null) {
            return;
        }
        // healthType also decides below whether the card can be measured, not only its name.
        String healthType = item.getHealthType();
        helper.setText(R.id.tv_health_name, getHealthName(healthType));

        // 无数据时显示 "--"
        String healthData = item.getHealthData();
        if (StringUtils.isEmpty(healthData)) {
            helper.setText(R.id.tv_health_data, "--");
            helper.setText(R.id.tv_health_unit, "");
        } else {
            helper.setText(R.id.tv_health_data, healthData);
            helper.setText(R.id.tv_health_unit, StringUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
        }
        // A null or empty time or status is shown as blank.
        helper.setText(R.id.tv_health_time, StringUtils.isEmpty(item.getHealthTime()) ? "" : item.getHealthTime());
        helper.setText(R.id.tv_health_result, StringUtils.isEmpty(item.getHealthStatus()) ? "" : item.getHealthStatus());

        // 血压、脉率可通知手表测量
        boolean hasWatch = StringUtils.equals("01", viewType) || StringUtils.equals("02", viewType);
        boolean measurable = StringUtils.equals("01", healthType) || StringUtils.equals("02", healthType);
        View measureView = helper.getView(R.id.tv_health_status);
        // Visibility is set on both branches so a recycled card cannot keep another row's button.
        measureView.setVisibility(hasWatch && measurable ? View.VISIBLE : View.GONE);

        helper.addOnClickListener(R.id.card_view_health_item);
        helper.addOnClickListener(R.id.tv_health_status);
    }

    /**
     * 01：血压 02：脉率 03：步行
     */
    private String getHealthName(String healthType) {
        // Unknown types give an empty name rather than the raw code.
        if (StringUtils.equals("01", healthType)) {
            return "血压";
        } else if (StringUtils.equals("02", healthType)) {
            return "脉率";
        } else if (StringUtils.equals("03", healthType)) {
            return "步行";
        }
        return "";
    }
}
