package com.telrorex.health.widget.mixture;

/**
 * 轮播页变化监听（如页上的视频播放完毕）
 */
public interface PageChangeListener {
    /**
     * @param position 页的位置
     */
    void onBannerPageChanged(int position);
}
