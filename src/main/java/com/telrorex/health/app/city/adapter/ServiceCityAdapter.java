package com.telrorex.health.app.city.adapter;

import androidx.annotation.Nullable;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.CityServiceEntity;

import java.util.List;

/**
 * Row adapter for the service cities of the choose-city dialog; each row shows one city name,
 * marked while the city is checked, and reports taps on its body.
 */
public class ServiceCityAdapter extends BaseRecyclerAdapter<CityServiceEntity, RecyclerViewHolder> {

    public ServiceCityAdapter(int layoutResId, @Nullable List<CityServiceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, CityServiceEntity item) {
        // The row body is registered as a child view, so taps reach the dialog through the child
        // click callback.
        helper.addOnClickListener(R.id.ll_city_body);
        helper.setText(R.id.tv_service_city, item.cityName);
        // Set on every bind, because a reused holder would otherwise keep another city's mark.
        helper.getView(R.id.ll_city_body).setSelected(item.isChecked);
    }
}
