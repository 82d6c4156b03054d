package com.telrorex.health.widget.banner.listener;

/**
 * Banner 图片点击监听
 */
public interface OnBannerListener {
    /**
     * @param position 点击的图片位置
     */
    void onBannerClick(int position);
}
