/*
 * Binds each SearchAddressEntity to one list row, showing its title and snippet, and makes the row
 * clickable with the entity kept as the view's tag.
 */
package com.telrorex.health.app.order.adapter;

import androidx.annotation.Nullable;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.SearchAddressEntity;

import java.util.List;

public class SearchAddressAdapter extends BaseRecyclerAdapter<SearchAddressEntity, RecyclerViewHolder> {

    public SearchAddressAdapter(int layoutResId, @Nullable List<SearchAddressEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(RecyclerViewHolder helper, SearchAddressEntity item) {

        // The row is registered for the adapter's child-click callback, and the tag set next lets
        // that handler read the tapped entity straight from the view.
        helper.addOnClickListener(R.id.ll_item_address);
        helper.getView(R.id.ll_item_address).setTag(item);
        helper.setText(R.id.tv_service_name, item.title);
        helper.setText(R.id.tv_service_address, item.snippet);
    }
}
