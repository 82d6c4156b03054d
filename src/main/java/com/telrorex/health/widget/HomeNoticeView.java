/*
 * Shows home-page notices as a scrolling marquee and opens a browse screen when one is tapped.
 * Construction inflates a layout that holds the UPMarqueeView. setViewData builds one row per
 * notice, hands the rows to the marquee and installs a click listener that looks up the same
 * notice list by position. The views list is shared with the marquee's click handlers, so when
 * refreshViews clears it, taps on old rows do nothing until setViewData runs again.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.NoticeEntity;
import com.telrorex.health.app.sdk.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 首页公告
 */
public class HomeNoticeView extends LinearLayout {

    private UPMarqueeView marqueeView;
    private Context context;
    /**
     * Reused across calls: setViewData and refreshViews each clear it before the marquee is given
     * it again.
     */
    List<View> views = new ArrayList<>();

    public HomeNoticeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeNoticeView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeNoticeView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflated with no parent, so the size comes from the params passed to addView, where -1
        // is match parent and -2 wraps the content.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_msg_layout, null);
        addView(view, new LinearLayout.LayoutParams(-1, -2));
        marqueeView = view.findViewById(R.id.up_view);
    }

    public void refreshViews() {
        if (views != null) views.clear();
        // An empty list makes the marquee drop its rows and stop flipping.
        if (marqueeView != null) marqueeView.setViews(views);
    }

    public void setViewData(final ArrayList<NoticeEntity> notices) {
        views.clear();
        // notices must not be null; an empty list leaves the marquee empty and not flipping.
        for (int i = 0; i < notices.size(); i++) {
            LinearLayout llMessage = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_msg_item_view, null);
            TextView tvNotice = llMessage.findViewById(R.id.text_home_msg);
            tvNotice.setText(notices.get(i).getTitle());
            views.add(llMessage);
        }
        marqueeView.setViews(views);
        //设置滚动点击
        marqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Analytics.getInstance(context).trackEvent("headline_click");
                Bundle bundle = new Bundle();
                bundle.putString("title", notices.get(position).getTitle());
                bundle.putString("browseUrl", notices.get(position).getJumpUrl());
                ActivityNavigator.startActivity(context, BaseBrowseActivity.class, bundle);
            }
        });

    }

}
