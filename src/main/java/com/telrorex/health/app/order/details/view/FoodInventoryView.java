/*
 * Custom LinearLayout that shows a list of MealEntity rows in a RecyclerView through
 * MealDayAdapter and the meal item layout. setFoodListData keeps a single list instance. The first
 * non-null call creates the adapter and configures the RecyclerView, and later calls refill that
 * same list and notify the adapter.
 */
package com.telrorex.health.app.order.details.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.home.meals.MealDayAdapter;

import java.util.ArrayList;

/**
 * 进销存类型订单
 */

public class FoodInventoryView extends LinearLayout {


    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    private Context context;
    private MealDayAdapter adapter;
    /**
     * Created once and then refilled in place, and the same instance is handed to the adapter when
     * the adapter is built.
     */
    private ArrayList<MealEntity> mealList;

    public FoodInventoryView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FoodInventoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FoodInventoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.view_food_list_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root, lp);
        ButterKnife.bind(this);
    }

    /**
     * Example: a first call with three meals builds the adapter over those three; a second call
     * with two clears the list, adds the two and notifies. A null argument before any adapter
     * exists only creates the empty list and leaves the view without an adapter.
     */
    public void setFoodListData(ArrayList<MealEntity> data) {
        if (mRecycleView != null) {
            if (mealList == null) {
                mealList = new ArrayList<>();
            } else {
                // When data is null the list is emptied and the adapter is notified below, so rows
                // already shown are removed.
                mealList.clear();
            }
            if (data != null) {
                mealList.addAll(data);
                if (adapter == null) {
                    adapter = new MealDayAdapter(R.layout.item_meal_recycle_view, mealList);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    mRecycleView.setLayoutManager(manager);
                    manager.setSmoothScrollbarEnabled(true);
                    manager.setAutoMeasureEnabled(true);
                    //线性布局管理器
                    mRecycleView.setLayoutManager(manager);
                    // setHasFixedSize tells RecyclerView that content changes do not resize it,
                    // and disabling nested scrolling stops it from passing scroll events to a
                    // nested-scrolling parent.
                    mRecycleView.setHasFixedSize(true);
                    mRecycleView.setNestedScrollingEnabled(false);
                    mRecycleView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
