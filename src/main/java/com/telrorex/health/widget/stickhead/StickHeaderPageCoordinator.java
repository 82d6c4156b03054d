/*
 * Keeps a sticky header layout and each ViewPager page's placeholder header in step. The
 * coordinator registers itself with both, so every header offset change fans out to all bound
 * headers, and a page swipe pushes the shared header's visible height into the page coming into
 * view. Pages bind their headers by position and forward their scroll events through the dispatch
 * methods, which pass on only the current page's events.
 */
package com.telrorex.health.widget.stickhead;

import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.util.HashSet;

public class StickHeaderPageCoordinator implements ViewPager.OnPageChangeListener, StickHeaderLayout.OnHeaderScrollListener {


    private StickHeaderLayout stickHeaderLayout;

    private ViewPager viewPager;
    private int scrollState;

    /**
     * Keyed by page position; the pager code looks headers up by that position.
     */
    private SparseArrayCompat<PlaceHoderHeaderLayout> headers = new SparseArrayCompat<>();
    private int scrollOffset;
    private HashSet<Integer> trackedPages = new HashSet<>();
    /**
     * Optional hook that is told of each header scroll state change.
     */
    PageOffsetListener pageOffsetListener;

    public StickHeaderPageCoordinator(StickHeaderLayout layout, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.stickHeaderLayout = layout;
        this.viewPager.addOnPageChangeListener(this);
        this.stickHeaderLayout.setOnHeaderScrollListener(this);
    }

    @Override
    public void onHeaderProgress(float progress) {

    }

    @Override
    public void onHeaderScrollState(int state) {
        scrollState = state;
        if (pageOffsetListener != null) {
            pageOffsetListener.onOffset(state);
        }
    }

    @Override
    public void onHeaderOffsetChanged(int offset, int percent) {
        // Kept so that headers bound or attached later sync to the current offset.
        scrollOffset = offset;
        // Each header is synced with its own page position key.
        for (int i = 0; i < headers.size(); i++) {
            if (headers.valueAt(i) != null) {
                headers.valueAt(i).syncOffset(offset,this, headers.keyAt(i));
            }
        }
    }

    /**
     * 绑定header 默认可滚动
     */
    public void bindHeader(final int position, final PlaceHoderHeaderLayout header) {
        bindHeaderTracked(position, header, true);
    }

    /**
     * Binds a header under its page position and replaces any earlier header there; a null header
     * is ignored.
     */
    public void bindHeaderTracked(final int position, final PlaceHoderHeaderLayout header, boolean autoTrackedScroll) {
        if (stickHeaderLayout == null) {
            throw new IllegalStateException("StickHeaderLayout can not be null");
        }
        if (header != null) {
            if (autoTrackedScroll) {
                trackedPages.add(position);
            }
            headers.put(position, header);
            // Syncs now with the last offset. The attach listener reads scrollOffset when it
            // fires, so a reattached header gets the newest offset, not the one from bind time.
            header.syncOffset(scrollOffset, this, position);
            header.setOnAttachedToWindowListener(new PlaceHoderHeaderLayout.OnAttachedToWindowListener() {
                @Override
                public void onAttached(PlaceHoderHeaderLayout headerlayout) {
                    header.syncOffset(scrollOffset, StickHeaderPageCoordinator.this, position);
                }
            });
        }
    }

    /**
     * 同步 yCurV recyclerview的yOffset
     */
    public void dispatchRecyclerScroll(RecyclerView recyclerView, int yCurV, int lastY, boolean canListenScroll) {
        // Events are passed on only when lastY equals the current item, so off-screen pages never
        // move the shared header.
        if (viewPager.getCurrentItem() == lastY)
            stickHeaderLayout.onRecyclerViewScroll(recyclerView, yCurV, lastY, canListenScroll);
    }

    /**
     * 同步 listview的yOffset
     */
    public void dispatchListScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int lastY) {
        if (viewPager.getCurrentItem() == lastY)
            stickHeaderLayout.onListViewScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount, lastY);
    }

    public void dispatchScrollViewScroll(ScrollView absListView, int l, int t, int oldl, int oldt, int lastY) {
        if (viewPager.getCurrentItem() == lastY)
            stickHeaderLayout.onScrollViewScroll(absListView, l, t, oldl, oldt, lastY);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentItemIndex = viewPager.getCurrentItem();
        // Zero pixels means the pager rests on a page, so no page is being revealed.
        if (positionOffsetPixels > 0) {
            PlaceHoderHeaderLayout header = null;
            // position is the left page of the visible pair. With current item 2, dragging toward
            // page 1 gives position 1, so page 1's header is used; dragging toward page 3 gives
            // position 2, so page 3's header is used.
            if (position < currentItemIndex) {
                header = headers.get(position);
            } else {
                header = headers.get(position + 1);
            }
            View baseHeaderView = stickHeaderLayout.getStickHeaderView();
            // The offset is the shared header's visible height: a height of 300 with translationY
            // -120 gives 180.
            if (header != null)
                header.updateHeaderOffset((int) (baseHeaderView.getHeight() + baseHeaderView.getTranslationY()), baseHeaderView.getHeight(), false);
        }


    }

    @Override
    public void onPageSelected(int position) {
        if (headers != null) {
            // A settled page's header gets the same offset as during the swipe, with the last
            // argument true rather than false.
            PlaceHoderHeaderLayout header = headers.get(position);
            View baseHeaderView = stickHeaderLayout.getStickHeaderView();
            if (header != null)
                header.updateHeaderOffset((int) (baseHeaderView.getHeight() + baseHeaderView.getTranslationY()), baseHeaderView.getHeight(), true);
        }
    }

    public interface PageOffsetListener {
        void onOffset(int state);
    }

}
