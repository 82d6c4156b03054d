package com.telrorex.health.app.smart.settings.adapter;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.WatchBinderEntity;

import java.util.List;

/**
 * 手表列表适配器
 * One row per bound watch: its device number and whether it is online. A tap on the row is an
 * item child click.
 */
public class WatchListAdapter extends BaseRecyclerAdapter<WatchBinderEntity, RecyclerViewHolder> {

    public WatchListAdapter(List<WatchBinderEntity> data) {
        super(R.layout.item_watch_list, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, WatchBinderEntity item) {
        if (item == null) {
            return;
        }
        // The device number falls back to empty text. Below, any status but "01", null included,
        // reads 离线.
        helper.setText(R.id.tv_watch_no, StringUtils.isEmpty(item.getDeviceNo()) ? "" : item.getDeviceNo());
        /**
         * <item>01:在线</item>
         * <item>02:离线</item>
         */
        helper.setText(R.id.tv_watch_status, StringUtils.equals("01", item.getStatus()) ? "在线" : "离线");
        // Registered last, so a null item, which returns earlier, gets no click.
        helper.addOnClickListener(R.id.ll_watch_item);
    }
}
