/*
 * Plays an array of drawable frames on an ImageView by reposting one Runnable on the view every
 * frameDuration milliseconds. The constructor posts the start, and a global layout listener
 * restarts the loop when the view is shown again after the loop paused itself while hidden.
 * playing marks that a frame is scheduled, so the listener does not start a second loop. stopped
 * ends playback for good and is set by stop() or by the end of a run that does not repeat.
 */
package com.telrorex.health.widget.view;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 帧动画：创建后在 ImageView 上按帧间隔依次显示各帧(控件显示时)，循环或播完一遍为止，stop() 停止
 */
public class FrameAnimator {

    /**
     * 动画状态监听
     */
    public interface FrameAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    private ImageView imageView;

    private int[] frameIds;

    private int frameDuration;

    private boolean repeat;

    /**
     * Index of the next frame to show; kept across pauses, so playback resumes where it left off.
     */
    private int frameIndex;

    private FrameAnimationListener animationListener;

    /**
     * 下一帧已安排
     */
    private boolean playing;

    private boolean stopped;

    /**
     * @param imageView     显示帧的控件
     * @param frameIds      各帧图片资源Id
     * @param frameDuration 帧间隔，毫秒
     * @param repeat        是否循环播放
     */
    public FrameAnimator(ImageView imageView, int[] frameIds, int frameDuration, boolean repeat) {
        this.imageView = imageView;
        this.frameIds = frameIds;
        this.frameDuration = frameDuration;
        this.repeat = repeat;
        // With no frames, nothing is posted or registered, so no listener callback ever fires.
        if (frameIds.length > 0) {
            playing = true;
            // 抛到下一轮执行，创建后设置的监听也能收到开始事件
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (animationListener != null) {
                        animationListener.onAnimationStart();
                    }
                    showFrame.run();
                }
            });
            // 控件不显示时暂停换帧，重新显示时继续
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!stopped && !playing && FrameAnimator.this.imageView.isShown()) {
                        playing = true;
                        FrameAnimator.this.imageView.post(showFrame);
                    }
                }
            });
        }
    }

    public void setAnimationListener(FrameAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    private final Runnable showFrame = new Runnable() {
        @Override
        public void run() {
            if (stopped || !imageView.isShown()) {
                // Clearing playing lets the layout listener start the loop again once the view is
                // visible.
                playing = false;
                return;
            }
            // Example: 3 frames at 100 ms are shown at 0, 100 and 200 ms, and the run at 300 ms
            // finds index 3 and either ends or calls onAnimationRepeat and shows frame 0.
            if (frameIndex == frameIds.length) {
                if (!repeat) {
                    stopped = true;
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                    return;
                }
                frameIndex = 0;
                if (animationListener != null) {
                    animationListener.onAnimationRepeat();
                }
            }
            imageView.setImageResource(frameIds[frameIndex]);
            frameIndex++;
            imageView.postDelayed(this, frameDuration);
        }
    };

    /**
     * 停止播放，停在当前帧
     */
    public void stop() {
        stopped = true;
        playing = false;
        // Only the pending frame Runnable is removed, and stopped keeps the layout listener from
        // restarting it.
        imageView.removeCallbacks(showFrame);
    }
}
