package com.telrorex.common.image.provider;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageProvider implements ImageProvider {
    private RequestOptions baseOptions, centerCropOptions, fitCenterOptions, circleCropOptions;

    {
        // Built once per provider instance in the initializer, before the constructor body runs.
        baseOptions = RequestOptions.a();
        centerCropOptions = RequestOptions.c();
        fitCenterOptions = RequestOptions.b();
        circleCropOptions = RequestOptions.d();
    }

    @Override
    public void loadWithPlaceholderAndError(@NonNull Context context, @NonNull String url, int placeholderResId, int errorResId, int fallbackResId, @NonNull ImageView imageView) {
        // A new RequestOptions per call keeps this call's resource IDs out of other requests.
        RequestOptions options = new RequestOptions().a(placeholderResId).c(errorResId).b(fallbackResId).b(DiskCacheStrategy.d);
        Glide.b(context).a(url).a(options).a(imageView);
    }

    @Override
    public void loadWithPlaceholder(@NonNull Context context, @NonNull String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, @NonNull ImageView imageView) {
        // The same chain as loadWithPlaceholderAndError without the fallback step, so only the
        // placeholder and error images are set.
        RequestOptions options = new RequestOptions().a(placeholderResId).c(errorResId).b(DiskCacheStrategy.d);
        Glide.b(context).a(url).a(options).a(imageView);
    }

    @Override
    public void load(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No options are applied, so no placeholder or error image is shown.
        Glide.b(context).a(url).a(imageView);
    }

    @Override
    public void loadWithSize(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().a(width, height).b(DiskCacheStrategy.d);
        Glide.b(context).a(url).a(options).a(imageView);
    }

    @Override
    public void clearDiskCache(Context context, boolean clear) {
        // When clear is false nothing happens.
        if (clear) {
            new d_2().a(3).a(context);
        }
    }

    @Override
    public void loadCircle(@NonNull Context context, @NonNull String url, int placeholderResId, int errorResId, int fallbackResId, @NonNull ImageView imageView) {
        Glide.b(context).a(url)
                .a(centerCropOptions.a(placeholderResId).c(errorResId).b(fallbackResId).b(DiskCacheStrategy.a))
                .a(imageView);
    }

    @Override
    public void loadRounded(@NonNull Context context, @NonNull String url, int placeholderResId, int errorResId, int fallbackResId, @NonNull ImageView imageView) {
        Glide.b(context).a(url)
                .a(circleCropOptions.a(placeholderResId).c(errorResId).b(fallbackResId).b(DiskCacheStrategy.d))
                .a(imageView);
    }

}
