/*
 * Sets up the first-run guide: the layout's ViewPager is filled from a GuideAdapter built with the
 * activity context. A page-change listener is attached, and only its onPageSelected callback does
 * anything.
 */
package com.telrorex.health.app.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.main.guide.GuideAdapter;

/**
 * 首页引导页
 *
 */
public class GuideActivity extends AbsBaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager      vpGuide;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The adapter is created from the inherited context and set on vpGuide, which must already
        // be bound, or this call fails on a null field.
        GuideAdapter adapter = new GuideAdapter(context);
        vpGuide.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void bindListeners() {
        // Both scroll callbacks are empty, so only a change of selected page reaches this
        // listener.
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                vpGuide.setCurrentItem(position);
            }
        });
    }
}
