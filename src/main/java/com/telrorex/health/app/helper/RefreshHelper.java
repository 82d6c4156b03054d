/*
 * Sets up a pull-to-refresh layout: it installs a LoadingView as the header, registers that header
 * for the layout's UI callbacks and applies fixed pull and timing settings; null arguments are
 * ignored.
 */
package com.telrorex.health.app.helper;

import android.content.Context;

import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.health.widget.LoadingView;

/**
 * Gives a pull-to-refresh layout the app's loading header and its pull settings.
 */
public class RefreshHelper {

    public static void init(Context context, PtrFrameLayout refreshLayout) {
        if (context == null || refreshLayout == null) {
            return;
        }
        LoadingView headerView = new LoadingView(context);
        refreshLayout.setHeaderView(headerView);
        // The header is also added as a UI handler so it can react to the pull and refresh states.
        refreshLayout.addPtrUIHandler(headerView);
        // The loading state is held for at least 1500 ms.
        refreshLayout.setLoadingMinTime(1500);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }
}
