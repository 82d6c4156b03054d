/*
 * Hosts three voucher tabs in a ViewPager under a SmartTabLayout strip: UnUsedTicketFragment,
 * UsedTicketFragment and PastTicketFragment, in that order. initViews calls setupTabs, which
 * builds the fragment list, passes it to a TabPagerAdapter and links the strip to the pager. The
 * back button finishes the activity.
 */
package com.telrorex.health.app.order.ticket;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.adapter.TabPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends AbsBaseActivity {

    @BindView(R.id.tabs)
    SmartTabLayout mSmartTab;
    @BindView(R.id.viewpager_ticket)
    ViewPager mViewPager;

    /**
     * Pager pages in tab order. setupTabs clears and refills this list rather than replacing it.
     */
    private List<BaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private UnUsedTicketFragment unUsedTicketFragment;
    private UsedTicketFragment usedTicketFragment;
    private PastTicketFragment pastTicketFragment;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ticket_layout;
    }

    @Override
    protected void initParams(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews() {
        setupTabs();
    }

    private void setupTabs() {
        // Clearing the reused list keeps repeat calls from adding pages twice. Each fragment is
        // created and titled only on first use, so a second call rebuilds the adapter over the
        // same three instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        if (unUsedTicketFragment == null) {
            unUsedTicketFragment = new UnUsedTicketFragment();
            unUsedTicketFragment.setTitle(getString(R.string.ticket_yet_use));
        }
        fragments.add(unUsedTicketFragment);

        if (usedTicketFragment == null) {
            usedTicketFragment = new UsedTicketFragment();
            usedTicketFragment.setTitle(getString(R.string.ticket_disabled_display));
        }
        fragments.add(usedTicketFragment);

        if (pastTicketFragment == null) {
            pastTicketFragment = new PastTicketFragment();
            pastTicketFragment.setTitle(getString(R.string.ticket_disabled));
        }
        fragments.add(pastTicketFragment);


        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count (3), the pager keeps every page alive. Switching
        // tabs then does not destroy another page's view.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The tab strip builds its tabs from the pager's adapter, so it is linked only after
        // setAdapter. Selecting item 0 opens on the first tab.
        mSmartTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.iv_back_ticket)
    public void OnViewClick() {
        this.finish();
    }
}
