/*
 * ViewPager whose paging can be switched off, either by setNoScroll or, once a header view is set,
 * by where each touch lands. onInterceptTouchEvent recomputes the flag from the touch's Y before
 * deciding, so a value from setNoScroll is overwritten. onTouchEvent then declines events while
 * the flag is set.
 */
package com.telrorex.health.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 可禁止滑动的ViewPager，触摸落在HeaderView区域内时不拦截也不处理滑动
 **/
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;
    private View headerView;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView != null) {
            // The band runs from the header's top to its bottom shifted by translationY; for
            // example top 0, bottom 300 and translationY -100 give 0 to 200, so a touch at y 250
            // may still page.
            if (headerView.getTop() < ev.getY() && ev.getY() < headerView.getBottom() + headerView.getTranslationY()) {
                noScroll = true;
            } else {
                noScroll = false;
            }
        }
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
