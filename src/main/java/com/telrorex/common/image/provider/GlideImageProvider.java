/*
 * Glide-backed ImageProvider in which each load method builds request options for one display
 * style (placeholders, a fixed size, a circle crop or rounded corners) and loads the url into the
 * ImageView. clearDiskCache wipes Glide's disk cache, but only when its flag is true. The shared
 * option templates are set once per instance in the initializer block.
 */
package com.telrorex.common.image.provider;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageProvider implements ImageProvider {
    private RequestOptions baseOptions, centerCropOptions, fitCenterOptions, circleCropOptions;

    {
        baseOptions = RequestOptions.noTransformation();
        centerCropOptions = RequestOptions.centerCropTransform();
        fitCenterOptions = RequestOptions.fitCenterTransform();
        circleCropOptions = RequestOptions.circleCropTransform();
    }

    @Override
    public void loadWithPlaceholderAndError(@NonNull Context context, @NonNull String url, int placeholderResId, int errorResId, int fallbackResId, @NonNull ImageView imageView) {
        // RESOURCE caches only the decoded, transformed image, not the original download. The
        // fallback image is shown when the url is null, and the error image is shown when loading
        // fails.
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(errorResId).fallback(fallbackResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadWithPlaceholder(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @NonNull ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(errorResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void load(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Without options, Glide uses its default caching and shows no placeholder.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadWithSize(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int width, int height) {
        // Resizes to the given pixel size, so 200 and 100 decode a 200x100 image regardless of the
        // view's own size. Only the resized result is cached.
        RequestOptions options = new RequestOptions().override(width, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void clearDiskCache(Context context, boolean clear) {
        if (clear) {
            // Glide requires this call to run off the main thread.
            Glide.get(context).clearDiskCache();
        }
    }

    @Override
    public void loadCircle(@NonNull Context context, @NonNull String url, int placeholderResId, int errorResId, int fallbackResId, @NonNull ImageView imageView) {
        // ALL caches both the original data and the circle-cropped result, so the same url can
        // later be loaded in another style without downloading it again.
        Glide.with(context).load(url)
                .apply(circleCropOptions.placeholder(placeholderResId).error(errorResId).fallback(fallbackResId).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    @Override
    public void loadRounded(@NonNull Context context, @NonNull String url, int placeholderResId, int errorResId, int fallbackResId, @NonNull ImageView imageView) {
        // The options are built fresh on each call, with a corner radius of 20 pixels in the
        // decoded bitmap.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(placeholderResId).error(errorResId).fallback(fallbackResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

}
