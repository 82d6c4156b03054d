package com.telrorex.health.app.smart.settings.adapter;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.PhoneEntity;

import java.util.List;

/**
 * 手表电话本适配器
 * One row per contact: name and mobile number. A long press on a row is an item long click.
 */
public class PhoneListAdapter extends BaseRecyclerAdapter<PhoneEntity, RecyclerViewHolder> {

    public PhoneListAdapter(List<PhoneEntity> data) {
        super(R.layout.item_phone_list, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, PhoneEntity item) {
        if (item == null) {
            return;
        }
        // A null or empty name or number is shown as empty text. A null contact is skipped and
        // keeps the row's previous contents.
        helper.setText(R.id.tv_contact_name, StringUtils.isEmpty(item.getContactName()) ? "" : item.getContactName());
        helper.setText(R.id.tv_contact_mobile, StringUtils.isEmpty(item.getContactMobile()) ? "" : item.getContactMobile());
    }
}
