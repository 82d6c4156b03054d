/*
 * Binds each city service entry to one row of a recycler list. The row shows the entry's city
 * name, and taps on the row body are registered on the holder as a child click, so the adapter's
 * click listener receives them.
 */
package com.telrorex.health.app.city.adapter;

import androidx.annotation.Nullable;

import com.telrorex.common.adapter.recyclerview.RecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.CityServiceEntity;

import java.util.List;

public class CityServiceAdapter extends RecyclerAdapter<CityServiceEntity, RecyclerViewHolder> {

    public CityServiceAdapter(int layoutResId, @Nullable List<CityServiceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, CityServiceEntity item) {
        helper.addOnClickListener(R.id.ll_city_body);
        helper.setText(R.id.tv_service_city, item.cityName);
    }
}
