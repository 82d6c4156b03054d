/*
 * Shows the user's orders in four tabs, each a list fragment that requests its own state code,
 * hosted in a ViewPager linked to a TabLayout. The starting tab comes from the "selectTab" extra
 * on first launch and again when onNewIntent hands a new intent to the existing instance. Each
 * time a page is selected, and on every onResume, refreshCurrentTab asks only the visible fragment
 * to reload with loadTitleList("1"). The index order of tabTitles, fragments and the branches of
 * refreshCurrentTab must agree.
 */
package com.telrorex.health.app.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.adapter.TabPagerAdapter;
import com.telrorex.health.app.base.common.HBaseFragmentActivity;
import com.telrorex.health.widget.BaseTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表界面
 */

public class OrderListActivity extends HBaseFragmentActivity {

    @BindView(R.id.title_order_list)
    BaseTitleView orderMainTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_tab_layout)
    ViewPager vpTabLayout;

    private TabPagerAdapter pagerAdapter;
    private CharSequence[] tabTitles;
    private List<BaseFragment> fragments;

    private AllOrderFragment allOrderFragment;
    private OrderForPayFragment orderForPayFragment;
    private UnFinishedFragment unFinishedFragment;
    private OrderDoneFragment orderDoneFragment;
    /**
     * Tab index from the launching intent; stays 0 until readSelectedTab runs.
     */
    private int selectedTab;

    /**
     * 启动订单列表界面
     */
    public static void start(Context context, int selectTab) {
        // A null context starts nothing. The index travels under the key "selectTab", which
        // readSelectedTab reads back.
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectTab", selectTab);
            ActivityNavigator.startActivity(context, OrderListActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        readSelectedTab(getIntent());
    }

    /**
     * Reads getIntent() rather than its parameter, so onNewIntent must call setIntent first for
     * the new index to be seen; a missing extra gives tab 0.
     */
    private void readSelectedTab(Intent intent) {
        selectedTab = IntentUtils.getIntExtra(getIntent(), "selectTab", 0);

    }

    /**
     * Runs when an existing instance is reused. The new tab index is stored in selectedTab and
     * applied to the pager here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("onNewIntent: intent = " + intent);
        // Must come before readSelectedTab, which reads getIntent().
        setIntent(intent);
        readSelectedTab(intent);
        selectTab(selectedTab);
    }



    @Override
    protected void initListeners() {
        orderMainTitle.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                OrderListActivity.this.finish();
            }
        });


    }

    @Override
    protected void initViews() {
        // Titles are All, Pending payment, Unfinished and Done. They pair by index with the
        // fragments added below.
        tabTitles = new CharSequence[]{"全部", "待付款", "未完成", "已完成"};
        this.fragments = new ArrayList<>();
        allOrderFragment = new AllOrderFragment();
        orderForPayFragment = new OrderForPayFragment();
        unFinishedFragment = new UnFinishedFragment();
        orderDoneFragment = new OrderDoneFragment();
        fragments.add(allOrderFragment);
        fragments.add(orderForPayFragment);
        fragments.add(unFinishedFragment);
        fragments.add(orderDoneFragment);
        // The adapter must be set before selectTab, because setCurrentItem has no pages to move to
        // without it.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpTabLayout.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpTabLayout);
        // Uses whatever selectedTab holds at this point. ViewPager clamps out-of-range indexes, so
        // start(context, 7) would show tab 3.
        selectTab(selectedTab);

        // ViewPager does not accept a limit below 1 and keeps its default of 1, so neighbouring
        // pages stay created.
        vpTabLayout.setOffscreenPageLimit(0);

        // vp滑动监听
        vpTabLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Because of the refresh that follows, every swipe or tab tap reloads the page
                // just shown.
                selectTab(position);
                refreshCurrentTab();
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Null check covers calls that come before the views are bound.
     */
    private void selectTab(int position) {
        if (vpTabLayout != null) {
            vpTabLayout.setCurrentItem(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible tab each time the screen returns to the foreground, so order changes
        // made elsewhere appear.
        refreshCurrentTab();
    }

    /**
     * Maps the pager position to its fragment and reloads it with "1". Positions other than 0 to 3
     * do nothing, as does a fragment that was never created.
     */
    private void refreshCurrentTab() {
        if (vpTabLayout != null){
            int currentItem = vpTabLayout.getCurrentItem();
            if (currentItem == 0){
                if (allOrderFragment != null){
                    allOrderFragment.loadTitleList("1");
                }
            }else if (currentItem == 1){
                if (orderForPayFragment != null){
                    orderForPayFragment.loadTitleList("1");
                }
            }else if (currentItem == 2){
                if (unFinishedFragment != null){
                    unFinishedFragment.loadTitleList("1");
                }
            }else if (currentItem == 3){
                if (orderDoneFragment != null){
                    orderDoneFragment.loadTitleList("1");
                }
            }
        }
    }
}
