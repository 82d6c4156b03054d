/*
 * Pull-to-refresh header that plays a frame animation while a refresh runs. PtrFrameLayout
 * callbacks drive it: the animation starts when the refresh begins and stops when it completes or
 * the header resets. Prepare and position changes leave it untouched. The image inside
 * refresh_loading_layout must hold an AnimationDrawable, because both start and stop cast its
 * drawable to that type.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.RefreshUiHandler;
import com.telrorex.common.widgets.pulltorefresh.indicator.RefreshIndicator;
import com.telrorex.health.R;

/**
 * description: 下拉刷新的loading图
 */
public class LoadingView extends LinearLayout implements RefreshUiHandler {

    private ImageView loadingImage;
    private Context context;
    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoadingView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the match-parent width and wrap-content height passed to
        // addView apply.
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_loading_layout, null);
        addView(view, new LinearLayout.LayoutParams(-1, -2));
        loadingImage = view.findViewById(R.id.refresh_loading_iv);
    }

    public void startAnimation(){
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();
    }

    public void stopAnimation(){
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Nothing happens when the pull starts; the animation waits until the refresh itself begins.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        stopAnimation();
    }

    /**
     * The animation does not follow the drag distance; only the begin, complete and reset
     * callbacks change it.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, RefreshIndicator ptrIndicator) {

    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // Stopping on reset as well as on completion means either callback ends the animation.
        stopAnimation();
    }
}
