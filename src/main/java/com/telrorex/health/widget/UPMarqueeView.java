/*
 * ViewFlipper that cycles through a supplied list of views with the anim_marquee in and out
 * animations and reports taps by position. The constructor sets a 3000 ms flip interval and loads
 * both animations. setViews replaces the children, wires each one's click to the listener, and
 * starts or stops flipping depending on whether any views were given.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.telrorex.health.R;

import java.util.List;

/**
 * description: 上下滚动自定义view
 */
public class UPMarqueeView extends ViewFlipper {

    private OnItemClickListener listener;
    private boolean customDuration = false;   //是否自定义动画时长
    private int flipInterval = 3000;  //滚动间隔
    private int animDuration = 500;    //动画时长
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        // customDuration is false, so the animations keep the durations from their resource files
        // and animDuration is not applied.
        if (customDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (customDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setViews(final List<View> views) {
        if (views == null) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks against the live list, so if the caller later empties it, taps on old
                    // children are ignored.
                    if (listener != null && views != null && views.size() > position) {
                        listener.onItemClick(position, views.get(position));
                    }
                }
            });
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            // Removes every child of the old parent, not only this view, so a view can be moved
            // here from another container.
            if (parent != null) parent.removeAllViews();
            addView(views.get(i));
        }
        // An empty list leaves no children and stops the flip timer.
        if (views.size() > 0) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
