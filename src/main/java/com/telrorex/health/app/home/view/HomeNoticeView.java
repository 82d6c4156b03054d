/*
 * Shows a list of notice titles in a scrolling marquee and opens a browse screen for the notice
 * the user taps. Each constructor stores the context and inflates the wrapper layout, so
 * marqueeView is set before setViewData or clearViews can run. setViewData rebuilds the shared
 * itemViews list with one inflated row per notice and hands that list to the marquee. It also
 * installs a click listener that logs an analytics event and opens the tapped notice's jump URL.
 * clearViews empties the same list and passes it back to the marquee.
 */
package com.telrorex.health.app.home.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.resp.home.BannerNoticeData;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.widget.UPMarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条消息view
 *
 */

public class HomeNoticeView extends LinearLayout{

    private UPMarqueeView marqueeView;
    /**
     * The same list instance is handed to the marquee on every call, and both setViewData and
     * clearViews clear it first, so it only ever holds rows for the latest data.
     */
    List<View> itemViews = new ArrayList<>();
    private Context context;


    public HomeNoticeView(Context context) {
        super(context);
        this.context=context;
        initView();
    }


    public HomeNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public HomeNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    /**
     *
     * 初始化布局
     */
    public void initView() {
        // The layout is inflated with no parent, so the parameters given to addView size it: full
        // width, with height wrapping its content.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_msg_layout, null);
        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        marqueeView = (UPMarqueeView) view.findViewById(R.id.home_up_view);

    }


    /**
     * 设置滚动view需要展示的数据
     *
     */
    public void setViewData(final ArrayList<BannerNoticeData.NoticeData> notices) {
        itemViews.clear();
        // Rows are added in list order, and the marquee reports clicks by this index; an empty
        // list gives the marquee no rows.
        for (int i=0;i<notices.size();i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_msg_item_view, null);
            ((TextView)view.findViewById(R.id.text_home_msg)).setText(notices.get(i).getTitle());
            itemViews.add(view);
        }

        marqueeView.setViews(itemViews);
        //设置滚动view的监听
        marqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //统计，点击头条消息
                AnalyticsTracker.getInstance(context).onEvent("headline_click");
                // The position indexes the notices list that this listener captured, so position 2
                // opens the third notice's title and jump URL; the analytics event is logged
                // before navigation.
                BaseBrowseActivity.start(context, notices.get(position).getTitle(), notices.get(position).getJumpUrl());

            }
        });
    }

    /**
     * 清理滚动view里的数据
     */
    public void clearViews(){
        if(itemViews!=null)
            itemViews.clear();
        // Passing back the emptied list makes the marquee show no rows.
        if(marqueeView!=null)
            marqueeView.setViews(itemViews);
    }
}
