/*
 * A ListView that measures its width as its widest item plus horizontal padding, so a wrap-content
 * popup sizes itself to its content.
 */
package com.telrorex.health.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PopupListView extends ListView {

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = measureMaxItemWidth();
        final int w = MeasureSpec.makeMeasureSpec(maxWidth + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.EXACTLY);
        // Width is forced EXACTLY, while the height spec passes through unchanged.
        super.onMeasure(w, heightMeasureSpec);
    }

    /**
     * Measures every item unconstrained, reusing the last returned view as the convert view; an
     * adapter must already be set. Passing UNSPECIFIED directly equals a zero-size UNSPECIFIED
     * spec.
     */
    public int measureMaxItemWidth() {
        int maxWidth = 0;
        ListAdapter adapter = getAdapter();
        View itemView = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            itemView = adapter.getView(i, itemView, this);
            itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (itemView.getMeasuredWidth() > maxWidth) {
                maxWidth = itemView.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}
