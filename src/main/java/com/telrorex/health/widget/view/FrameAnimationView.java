/*
 * Plays a frame-by-frame animation on an inflated ImageView, taking the frames, the per-frame
 * duration and looping from XML attributes. Construction reads the attributes, inflates the image
 * layout and then builds a FrameAnimator from the frame ids. The animator is stopped when the view
 * detaches, when its window becomes GONE, or on a focus change while the image is GONE.
 */
package com.telrorex.health.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.telrorex.health.R;

/**
 * 帧动画控件
 */
public class FrameAnimationView extends RelativeLayout {

    private static final String TAG = "FrameAnimationView";


    /**
     * 默认每帧动画执行时间
     */
    private static final int DEFAULT_DURATION = 150;

    /**
     * 帧动画资源数组Id
     */
    private int frameArrayResId;


    /**
     * 每帧动画的帧间隔
     */
    private int frameDuration;


    /**
     * 是否循环播放
     */
    private boolean repeat = true;


    /**
     * 核心类，管理动画的播放、停止
     */
    private FrameAnimator animator;

    /**
     * 加载的帧动画控件
     */
    private ImageView frameView;


    private Context context;

    /**
     * A null attribute set yields the defaults: no frame array, a duration of 150 per frame, and
     * looping on.
     */
    public FrameAnimationView(Context context) {
        this(context, null);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Indices 0 to 2 are positions in the FrameAnimationView styleable array, so the frame array,
     * duration and repeat attributes must sit in that order; recycle runs in finally even if
     * reading fails.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameAnimationView);
            frameArrayResId = typedArray.getResourceId(0, -1);
            frameDuration = typedArray.getInteger(1, DEFAULT_DURATION);
            repeat = typedArray.getBoolean(2, true);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        //加载帧动画View
        View frameAnimView=LayoutInflater.from(context).inflate(R.layout.layout_loading_frame_anim, this, false);
        addView(frameAnimView);
        frameView = (ImageView) frameAnimView.findViewById(R.id.iv_frame_target);
        // Must come after frameView is found, because the animator is built only when that view is
        // non-null.
        setupAnimator();
    }

    /**
     * 配置帧动画 FrameAnimator
     */
    private void setupAnimator() {
        try {
            if (frameArrayResId != -1) {
                loadFrameIds(frameArrayResId);
            }
            if (frameView != null) {
                // Without a frame array id, loadFrameIds(-1) fails the resource lookup and returns
                // an empty array, so the animator is built with no frames.
                animator = new FrameAnimator(frameView, loadFrameIds(frameArrayResId), frameDuration, repeat);
                animator.setAnimationListener(new FrameAnimator.FrameAnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        redraw();
    }

    /**
     * 重绘
     */
    public void redraw() {
        invalidate();
    }

    /**
     * 封装 TypedArray[R.array.*]，以数组的形式返回所有的资源Id
     */
    private int[] loadFrameIds(int frameArrayResId) {
        int[] frameIds=null;
        try {
            TypedArray typedArray = getResources().obtainTypedArray(frameArrayResId);
            final int length = typedArray.length();
            frameIds = new int[length];
            for (int i = 0; i < length; i++) {
                frameIds[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            frameIds=new int[0];
        }
        return frameIds;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.d("onWindowFocusChanged: hasWindowFocus = " + hasWindowFocus);
        // Stops only if the frame image has been hidden with GONE; gaining or losing focus alone
        // changes nothing.
        if (frameView != null && frameView.getVisibility() == View.GONE) {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.d("onDetachedFromWindow: ");
        // Detaching always stops the animation, and nothing in this class restarts it.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.d("onWindowVisibilityChanged: visibility = " + visibility);
        // Only GONE stops the animation; INVISIBLE and VISIBLE are just logged, and nothing here
        // restarts playback when the window shows again.
        if (visibility == View.GONE) {
            Logger.d("onWindowVisibilityChanged: visibility == View.GONE");
            stopAnimation();
        } else if (visibility == View.VISIBLE) {
            Logger.d("onWindowVisibilityChanged: visibility == VISIBLE");
        } else if (visibility == View.INVISIBLE) {
            Logger.d("onWindowVisibilityChanged: visibility == INVISIBLE");
        } else {
            Logger.d("onWindowVisibilityChanged: ");
        }
    }

    /**
     * xml布局解析完成
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.d("onFinishInflate: ");
    }

    /**
     * 停止帧动画
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.stop();
        }
    }

}
