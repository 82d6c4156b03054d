package com.telrorex.common.image;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.telrorex.common.image.provider.GlideImageProvider;
import com.telrorex.common.image.provider.ImageProvider;

/**
 * 图片加载封装类
 */

public class ImageLoader {
    /**
     * Set once in the constructor and never reassigned here, so the null checks below only guard
     * against construction order.
     */
    private ImageProvider provider = null;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    /**
     * Private, so getInstance is the only way to get a loader, and every caller shares the same
     * Glide-backed provider.
     */
    private ImageLoader() {
        provider = new GlideImageProvider();
    }

    public static ImageLoader getInstance() {
        return ImageLoader.Holder.INSTANCE;
    }

    /**
     * 带加载中占位图和加载失败占位图的加载
     *
     * @param context
     * @param url
     * @param placeholderResId 加载中显示的图片资源ID
     * @param errorResId       加载失败显示的图片资源ID
     * @param fallbackResId    当url为NULL时显示的图片资源ID
     * @param imageView
     */
    public void loadWithPlaceholderAndError(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId
            , @DrawableRes int errorResId, @DrawableRes int fallbackResId, @NonNull ImageView imageView) {
        // A null context, url or imageView returns without loading and without touching the view,
        // whatever the @NonNull hints say.
        if (null != context && null != url && null != imageView) {
            if (null != provider) {
                provider.loadWithPlaceholderAndError(context, url, placeholderResId, errorResId, fallbackResId, imageView);
            }
        }
    }

    /**
     * 加载时显示默认图片
     *
     * @param context
     * @param url
     * @param placeholderResId 加载中的默认图片
     * @param errorResId       加载出错时显示的图片
     * @param imageView
     */
    public void loadWithPlaceholder(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @NonNull ImageView imageView) {
        if (null != context && null != url && null != imageView) {
            if (null != provider) {
                provider.loadWithPlaceholder(context, url, placeholderResId, errorResId, imageView);
            }
        }
    }

    /**
     * 直接加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void load(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (null != context && null != url && null != imageView) {
            if (null != provider) {
                provider.load(context, url, imageView);
            }
        }
    }

    /**
     * 带有宽高
     *
     * @param context
     * @param url
     * @param imageView
     * @param width
     * @param height
     */
    public void loadWithSize(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int width, int height) {
        // Width and height reach the provider unchanged; no range check is made here.
        if (null != context && null != url && null != imageView) {
            if (null != provider) {
                provider.loadWithSize(context, url, imageView, width, height);
            }
        }
    }

    /**
     * 清除磁盘的缓存
     *
     * @param context
     * @param clear
     */
    public void clearDiskCache(Context context, boolean clear) {
        // Only the context is checked. Whether anything is cleared is decided by the provider from
        // the clear flag.
        if (null != context) {
            if (null != provider) {
                provider.clearDiskCache(context, clear);
            }
        }
    }

    /**
     * 圆形图片加载
     *
     * @param context
     * @param url
     * @param placeholderResId 加载中时显示的默认图片
     * @param errorResId       加载出错时显示的图片
     * @param fallbackResId    当url为NULL时显示的图片资源ID
     * @param imageView
     */
    public void loadCircle(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId ,@DrawableRes int errorResId, @DrawableRes int fallbackResId , @NonNull ImageView imageView) {
        // Same null guard as the other loaders: a null argument means no request and no
        // placeholder is set.
        if (context!= null && url!=null && imageView!=null){
            if (null != provider)
                provider.loadCircle(context,url,placeholderResId,errorResId,fallbackResId,imageView);
        }
    }

    /**
     * 圆角图片加载
     * @param context
     * @param url
     * @param placeholderResId
     * @param errorResId
     * @param fallbackResId
     * @param imageView
     */
    public void loadRounded(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId ,@DrawableRes int errorResId, @DrawableRes int fallbackResId , @NonNull ImageView imageView) {
        if (context!= null && url!=null && imageView!=null){
            if (null != provider)
                provider.loadRounded(context,url,placeholderResId,errorResId,fallbackResId,imageView);
        }
    }
}
