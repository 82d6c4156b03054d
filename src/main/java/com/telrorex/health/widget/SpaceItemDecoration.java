/*
 * Adds space below every item and, under a GridLayoutManager, splits the horizontal gaps so
 * neighbouring columns are space apart and the outer edges get none.
 */
package com.telrorex.health.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：网格中同一行的条目之间、上下两行之间都留出 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, including the last row and lists that are not grids.
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = params.getSpanIndex();
            // 每列分摊相同的间距，列与列之间合计为 space，两侧边缘不留
            outRect.left = spanIndex * space / spanCount;
            // Example: 3 spans and space 12 give left/right of 0/8, 4/4 and 8/0, so each gap
            // between columns adds up to 12.
            outRect.right = space - (spanIndex + params.getSpanSize()) * space / spanCount;
        }
    }
}
