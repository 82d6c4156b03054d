/*
 * Schedules and cancels delayed tasks on one Handler bound to the main looper, so every task runs
 * on the main thread whatever thread posts it.
 */
package com.telrorex.health.widget.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * 轮播定时：在主线程延时执行任务
 */
public class BannerTimer {

    private Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * @param token 为 null 时移除全部待执行任务
     */
    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
