/*
 * Hosts four order lists in a ViewPager linked to a TabLayout, titled All, Awaiting payment,
 * Unfinished and Done in that order. Each fragment's position in the list must match its title and
 * the index checks in refreshCurrentTab. The starting tab comes in as the "selectTab" extra,
 * written by start and read in initData. Whenever a page is selected or the activity resumes, the
 * visible fragment is asked to reload from index "1". A pending refresh flag in UserManager first
 * moves the pager back to the first tab and is then cleared.
 */
package com.telrorex.health.app.fuxing.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.adapter.TabPagerAdapter;
import com.telrorex.health.app.base.common.HBaseFragmentActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FXOrderListActivity extends HBaseFragmentActivity {

    @BindView(R.id.title_order_list)
    BaseTitleView orderMainTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_tab_layout)
    ViewPager vpTabLayout;

    private CharSequence[] tabTitles;
    private List<BaseFragment> fragments;

    private TabPagerAdapter pagerAdapter;

    private FXAllOrderFragment allOrderFragment;
    private FXOrderForPayFragment forPayFragment;
    private FXUnFinishedFragment unFinishedFragment;
    private FXOrderDoneFragment doneFragment;
    private int selectedTabIndex;

    /**
     * Does nothing when context is null; otherwise it passes tabIndex under "selectTab", the same
     * key initData reads back.
     */
    public static void start(Context context, int tabIndex) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectTab", tabIndex);
            ActivityNavigator.startActivity(context, FXOrderListActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        orderMainTitle.setCenterTitle("福星订单");
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to tab 0 when the extra is absent. ViewPager.setCurrentItem clamps an
            // out-of-range index to the first or last page.
            selectedTabIndex = IntentUtils.getIntExtra(intent, "selectTab", 0);
        }
    }

    @Override
    protected void initListener() {
        orderMainTitle.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // Titles and fragments line up by position: index 0 is all orders, 1 awaiting payment, 2
        // unfinished and 3 done. refreshCurrentTab relies on the same order.
        tabTitles = new CharSequence[]{"全部", "待付款", "未完成", "已完成"};
        fragments = new ArrayList<>();
        allOrderFragment = new FXAllOrderFragment();
        forPayFragment = new FXOrderForPayFragment();
        unFinishedFragment = new FXUnFinishedFragment();
        doneFragment = new FXOrderDoneFragment();
        fragments.add(allOrderFragment);
        fragments.add(forPayFragment);
        fragments.add(unFinishedFragment);
        fragments.add(doneFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpTabLayout.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpTabLayout);
        // Selecting the start tab after linking the TabLayout keeps the tab strip and the pager on
        // the same page. It uses selectedTabIndex as initData left it.
        selectTab(selectedTabIndex);
        vpTabLayout.setOffscreenPageLimit(0);
        vpTabLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FXOrderListActivity.this.selectTab(position);
                FXOrderListActivity.this.refreshCurrentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The null check makes calls before binding, or after the views are cleared, do nothing.
     */
    private void selectTab(int i) {
        if (vpTabLayout != null) {
            vpTabLayout.setCurrentItem(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a pending order refresh jumps back to the first tab once
        if (UserManager.getInstance().isOrderRefresh()) {
            if (vpTabLayout != null) {
                vpTabLayout.setCurrentItem(0);
            }
            // Cleared before refreshing, so later resumes keep whichever tab the user picked.
            UserManager.getInstance().setOrderRefresh(false);
        }
        // Runs on every resume, including the first, so the visible list is reloaded whenever the
        // screen comes back to the front.
        refreshCurrentTab();
    }

    /**
     * Maps the pager position to its fragment and calls loadTitleList("1") on it; for example,
     * position 2 reloads the unfinished list. A position outside 0 to 3, or a null fragment field,
     * does nothing.
     */
    private void refreshCurrentTab(){
        if (vpTabLayout == null) return ;
        int current = vpTabLayout.getCurrentItem();
        if (current == 0) {
            if (allOrderFragment != null) {
                allOrderFragment.loadTitleList("1");
            }
        } else if (current == 1) {
            if (forPayFragment != null) {
                forPayFragment.loadTitleList("1");
            }
        } else if (current == 2) {
            if (unFinishedFragment != null) {
                unFinishedFragment.loadTitleList("1");
            }
        } else if (current == 3) {
            if (doneFragment != null) {
                doneFragment.loadTitleList("1");
            }
        }
    }
}
