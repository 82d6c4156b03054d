package com.telrorex.health.widget.mixture;

/**
 * 视频播放状态监听
 */
public interface PlayStateListener {
    /**
     * @param isPlaying true:开始播放，false：暂停播放
     */
    void onPlayStateChanged(boolean isPlaying);
}
