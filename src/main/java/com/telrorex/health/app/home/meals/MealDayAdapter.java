/*
 * Binds one day's meal entry to a list row. The date label joins the meal date and weekday with a
 * space. The lunch and dinner sections each get a new TagAdapter over that day's dish names when
 * the list has at least one dish, and are hidden when it is null or empty.
 */
package com.telrorex.health.app.home.meals;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 餐品列表适配器</p>
 */
public class MealDayAdapter extends BaseRecyclerAdapter<MealEntity, RecyclerViewHolder> {

    /**
     * Replaced on every convert call, so each field holds only the adapter of the row bound last,
     * not of any given day.
     */
    private TagAdapter lunchAdapter;
    private TagAdapter dinnerAdapter;

    public MealDayAdapter(int layoutResId, @Nullable List<MealEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MealEntity item) {
        holder.setText(R.id.tv_lunch_time,item.getMealDate()+" "+item.getMealDateInWeek());
        //午餐菜品标签.
        ArrayList<String> lunchDishes = item.getLunchDishes();
        FlowTagLayout ftlLunchLayout = (FlowTagLayout) holder.getView(R.id.flow_tag_lunch);
        LinearLayout llLunch = (LinearLayout) holder.getView(R.id.ll_lunch_body);
        // Both branches set visibility explicitly. A recycled row may still be showing a lunch
        // section from an earlier day, and this clears it.
        if (lunchDishes != null && lunchDishes.size() > 0){
            llLunch.setVisibility(View.VISIBLE);
            ftlLunchLayout.setTagCheckedMode(5);
            // Building a fresh adapter per bind keeps this day's dishes separate from those of the
            // row that was recycled.
            lunchAdapter = new TagAdapter<String>(HealthApp.getContext(),lunchDishes);
            lunchAdapter.setStyle(5);
            ftlLunchLayout.setAdapter(lunchAdapter);
            lunchAdapter.notifyDataSetChanged();
        }else {
            llLunch.setVisibility(View.GONE);
        }
        ArrayList<String> dinnerDishes = item.getDinnerDishes();
        LinearLayout llDinner = (LinearLayout) holder.getView(R.id.ll_dinner_body);
        FlowTagLayout ftlDinnerLayout = (FlowTagLayout) holder.getView(R.id.flow_tag_dinner);
        // Same rule as lunch: the dinner body is visible only when there is at least one dish.
        if (dinnerDishes != null && dinnerDishes.size() > 0){
            llDinner.setVisibility(View.VISIBLE);
            ftlDinnerLayout.setTagCheckedMode(5);
            dinnerAdapter = new TagAdapter<String>(HealthApp.getContext(),dinnerDishes);
            dinnerAdapter.setStyle(5);
            ftlDinnerLayout.setAdapter(dinnerAdapter);
            dinnerAdapter.notifyDataSetChanged();
        }else {
            llDinner.setVisibility(View.GONE);
        }
    }
}
