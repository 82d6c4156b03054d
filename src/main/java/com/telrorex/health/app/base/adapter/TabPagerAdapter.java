package com.telrorex.health.app.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrorex.health.app.base.BaseFragment;

import java.util.List;

/**
 * Serves a fixed list of fragments as pages; getCount and positions follow the list, so it must
 * not be null.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> items;
    private CharSequence[] titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> items) {
        super(fm);
        this.items = items;
    }

    /**
     * Tab titles given here, one per page in list order, take the place of the fragments' own.
     */
    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> items, CharSequence[] titles) {
        this(fm, items);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from the given titles, else from each fragment's getTitle.
        if (titles != null) {
            return titles[position];
        }
        return items.get(position).getTitle();
    }
}
