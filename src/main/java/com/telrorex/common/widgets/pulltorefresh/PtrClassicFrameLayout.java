/*
 * Adds a fixed header to the pull-to-refresh frame. Each constructor calls initHeader after the
 * superclass is built, so one ClassicHeader is both the header view and a registered UI handler.
 * The frame's state callbacks then drive its text and progress wheel: reset and prepare hide the
 * wheel, begin shows it with the refreshing text, and complete hides it again. While the frame is
 * being pulled, the text switches to the release prompt once the refresh offset is passed.
 */
package com.telrorex.common.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrorex.common.widgets.pulltorefresh.indicator.RefreshIndicator;

/**
 * PtrFrameLayout with a plain header: a text telling the state of the pull and a progress wheel
 * while refreshing.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        ClassicHeader header = new ClassicHeader(getContext());
        setHeaderView(header);
        // The header changes only through the RefreshUiHandler callbacks, so besides being set as
        // the header view it must also be registered as a handler.
        addPtrUIHandler(header);
    }

    /**
     * 默认的下拉刷新头部
     */
    private static class ClassicHeader extends LinearLayout implements RefreshUiHandler {

        private final ProgressBar progressBar;
        private final TextView titleView;

        ClassicHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // Converts 15dp to pixels with the display density, for example 45 px at density 3.0;
            // the cast truncates. The value pads the header top and bottom and separates the wheel
            // from the text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            // The small progress style keeps the wheel in line with the text; it stays hidden
            // until a refresh begins.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            addView(progressBar);
            titleView = new TextView(context);
            titleView.setPadding(padding, 0, 0, 0);
            addView(titleView);
            titleView.setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            titleView.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            titleView.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            progressBar.setVisibility(VISIBLE);
            titleView.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            titleView.setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshIndicator indicator) {
            // The text follows the offset only while the finger is down in the prepare state, so
            // position updates after release don't overwrite the refreshing or complete texts.
            if (status == PTR_STATUS_PREPARE && isUnderTouch) {
                titleView.setText(indicator.isOverOffsetToRefresh() ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
