/*
 * Loads an image from any source that Glide's load accepts, such as a path or URL string, into the
 * given ImageView.
 */
package com.telrorex.health.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Banner 图片加载，用 Glide
 */
public class GlideImageLoader {

    /**
     * @param path 图片地址
     */
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
