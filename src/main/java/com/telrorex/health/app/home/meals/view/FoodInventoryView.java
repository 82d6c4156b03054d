/*
 * Lists a day's meals in a RecyclerView hosted by an inflated layout. initView attaches the layout
 * and binds the RecyclerView. setFoodListData then copies the given meals into a list owned by
 * this view. On the first call with data, it creates a MealDayAdapter over that list and
 * configures the RecyclerView, while later calls only notify the existing adapter.
 */
package com.telrorex.health.app.home.meals.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.home.meals.MealDayAdapter;

import java.util.ArrayList;

/**
 * @描述 备餐清单
 */

public class FoodInventoryView extends LinearLayout {

    private Context mContext;

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Created lazily by the first setFoodListData call that receives a non-null list, and null
     * until then.
     */
    private MealDayAdapter mAdapter;

    /**
     * Owned by this view and shared with the adapter, which reads it directly, so it must only be
     * changed in place.
     */
    private ArrayList<MealEntity> mMealList;

    public FoodInventoryView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public FoodInventoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public FoodInventoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_food_list_layout, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    /**
     * The adapter keeps a reference to mMealList, so the list is cleared and refilled in place
     * rather than replaced. A null argument still clears the list and notifies the adapter if
     * one exists.
     */
    public void setFoodListData(ArrayList<MealEntity> mDayList) {
        // The first call creates the list and later calls empty it, so items from a previous call
        // never linger.
        if (mMealList == null) {
            mMealList = new ArrayList<>();
        } else {
            mMealList.clear();
        }
        if (mDayList != null) {
            mMealList.addAll(mDayList);
            // A first call with null leaves both the adapter and the RecyclerView unconfigured,
            // and only a later non-null call sets them up.
            if (mAdapter == null) {
                mAdapter = new MealDayAdapter(R.layout.item_meal_recycle_view, mMealList);
                LinearLayoutManager ln = new LinearLayoutManager(mContext);
                mRecycleView.setLayoutManager(ln);
                ln.setSmoothScrollbarEnabled(true);
                // Auto-measure lets the RecyclerView take its height from its items under the
                // WRAP_CONTENT parameters that initView set on the inflated layout.
                ln.setAutoMeasureEnabled(true);
                mRecycleView.setLayoutManager(ln);
                mRecycleView.setHasFixedSize(true);
                // With nested scrolling off, the RecyclerView does not take part in nested
                // scrolling with its parent.
                mRecycleView.setNestedScrollingEnabled(false);
                mRecycleView.setAdapter(mAdapter);
            } else {
                // The adapter already holds mMealList, so refilling it in place and notifying is
                // enough, and the notification redraws every row.
                mAdapter.notifyDataSetChanged();
            }
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
