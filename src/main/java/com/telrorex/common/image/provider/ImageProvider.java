package com.telrorex.common.image.provider;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.widget.ImageView;

/**
 * 图片加载提供
 */

public interface ImageProvider {

    /**
     * 带加载中占位图和加载失败占位图
     *
     * @param context
     * @param url
     * @param placeholderResId 加载中显示的图片资源ID
     * @param errorResId       加载失败显示的图片资源ID
     * @param fallbackResId    当url为NULL时显示的图片资源ID
     * @param imageView
     */
    void loadWithPlaceholderAndError(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @DrawableRes int fallbackResId, @NonNull ImageView imageView);

    /**
     * 加载时显示默认图片
     *
     * @param context
     * @param url
     * @param placeholderResId 加载中的默认图片
     * @param errorResId       加载出错时显示的图片
     * @param imageView
     */
    void loadWithPlaceholder(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @NonNull ImageView imageView);

    /**
     * 直接加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    void load(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    /**
     * 带有宽高
     *
     * @param context
     * @param url
     * @param imageView
     * @param width
     * @param height
     */
    void loadWithSize(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int width, int height);

    /**
     * 清除磁盘的缓存
     *
     * @param context
     * @param clear
     */
    void clearDiskCache(Context context, boolean clear);


    /**
     * 圆形图片加载
     *
     * @param context
     * @param url
     * @param placeholderResId 加载前的默认显示图片
     * @param errorResId       加载出错显示的图片
     * @param fallbackResId    url==null时替换的图片
     * @param imageView
     */
    void loadCircle(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @DrawableRes int fallbackResId, @NonNull ImageView imageView);

    /**
     * 圆角图片
     *
     * @param context
     * @param url
     * @param placeholderResId 加载前的默认显示图片
     * @param errorResId       加载出错显示的图片
     * @param fallbackResId    url==null时替换的图片
     * @param imageView
     */
    void loadRounded(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @DrawableRes int fallbackResId, @NonNull ImageView imageView);
}
