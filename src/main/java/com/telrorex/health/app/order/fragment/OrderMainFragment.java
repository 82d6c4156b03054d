/*
 * Hosts the four order list fragments in a ViewPager with a SmartTabLayout tab strip above it.
 * initData builds the pager once the views are bound. The order in which setupViewPager adds the
 * fragments fixes each tab's index: 0 all, 1 to pay, 2 unfinished, 3 done. onResume reads a
 * pending tab index from MainActivity, jumps to that tab and then clears the index, so a request
 * from elsewhere in the app switches tabs only once.
 */
package com.telrorex.health.app.order.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.adapter.TabPagerAdapter;
import com.telrorex.health.app.main.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderMainFragment extends BaseFragment {

    @BindView(R.id.tabs)
    SmartTabLayout mSmartTab;

    @BindView(R.id.viewpager_order)
    ViewPager mViewPager;

    /**
     * Rebuilt on each setupViewPager call over the same reused fragment instances.
     */
    private TabPagerAdapter adapter;
    /**
     * Cleared and refilled rather than replaced, so repeated setup never adds a fragment twice.
     */
    private List<BaseFragment> fragments;
    private AllOrderFragment allOrderFragment;
    private OrderForPayFragment orderForPayFragment;
    private UnFinishedFragment unFinishedFragment;
    private OrderDoneFragment orderDoneFragment;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be MainActivity, because the pending tab index is read from and
        // cleared on it.
        MainActivity mainActivity = (MainActivity) getActivity();
        String orderIndex = mainActivity.getOrderIndex();
        // The null check skips the jump when views are not bound yet. In that case the index is
        // left set and stays pending.
        if (!StringUtils.isEmpty(orderIndex) && mViewPager != null) {
            // orderIndex must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException. For example, "2" selects the unfinished-orders tab.
            int index = Integer.valueOf(orderIndex).intValue();
            mViewPager.setCurrentItem(index);
            // Clearing the index stops a later resume from jumping back to the same tab.
            mainActivity.setOrderIndex(null);
        }
    }

    @Override
    protected void initData() {
        setupViewPager();
    }

    @Override
    protected void setOnListener(View view) {

    }


    private void setupViewPager() {

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // Each fragment is created and titled only once, so its loaded state survives another
        // setupViewPager call.
        if (allOrderFragment == null) {
            allOrderFragment = new AllOrderFragment();
            allOrderFragment.setTitle(getString(R.string.fragment_title_order_all));
        }
        fragments.add(allOrderFragment);

        if (orderForPayFragment == null) {
            orderForPayFragment = new OrderForPayFragment();
            orderForPayFragment.setTitle(getString(R.string.fragment_title_order_to_pay));
        }
        fragments.add(orderForPayFragment);

        if (unFinishedFragment == null) {
            unFinishedFragment = new UnFinishedFragment();
            unFinishedFragment.setTitle(getString(R.string.fragment_title_order_to_finish));
        }
        fragments.add(unFinishedFragment);

        if (orderDoneFragment == null) {
            orderDoneFragment = new OrderDoneFragment();
            orderDoneFragment.setTitle(getString(R.string.fragment_title_order_done));
        }
        fragments.add(orderDoneFragment);

        adapter = new TabPagerAdapter(mFragmentManager, fragments);

        // ViewPager raises offscreen limits below 1 to 1, so neighbouring pages are still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(adapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter must be set
        // first.
        mSmartTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

}
