package com.telrorex.health.app.base.adapter;

import androidx.fragment.app.FragmentManager;

import com.telrorex.health.app.base.BaseFragment;

import java.util.List;

/**
 * Pages of a tab layout: one fragment per tab, titled by the fragment's getTitle.
 */
public class FragmentTabAdapter extends TabPagerAdapter {

    /**
     * The fragment list goes to TabPagerAdapter as is; this class adds no behaviour of its own.
     */
    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
