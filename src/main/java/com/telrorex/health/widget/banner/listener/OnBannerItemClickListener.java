package com.telrorex.health.widget.banner.listener;

/**
 * Banner 图片点击监听
 */
public interface OnBannerItemClickListener {
    /**
     * @param position 点击的图片位置
     */
    void onItemClick(int position);
}
