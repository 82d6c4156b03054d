/*
 * Image carousel: a ViewPager of ImageViews built from the stored image list, a row of dot views
 * at the bottom, and a repeating task that moves to the next page. Callers set the images, loader
 * and listeners and then call start, which rebuilds the pages and dots, installs a new
 * BannerPagerAdapter and schedules auto play; update does the same with a new list. The autoPlay
 * flag records that playing was asked for, so dragging, detaching and reattaching pause and resume
 * the task without losing that request. Page events set the dot colors and are also passed on to
 * an optional outside listener.
 */
package com.telrorex.health.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.widget.banner.listener.OnBannerItemClickListener;
import com.telrorex.health.widget.banner.listener.OnBannerListener;
import com.telrorex.health.widget.banner.loader.GlideImageLoader;
import com.telrorex.health.widget.mixture.BannerPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 翻页，底部圆点指示，定时自动播放，点击回调图片位置
 */
public class Banner extends FrameLayout {

    /**
     * 自动播放间隔
     */
    private static final int DELAY_TIME = 3000;

    private ViewPager viewPager;
    private LinearLayout indicator;

    /**
     * Holds whatever objects setImages is given; each one is passed as is to the image loader.
     */
    private List<Object> imageUrls = new ArrayList<>();
    /**
     * One view per image, rebuilt by start; its size decides whether auto play is scheduled.
     */
    private List<View> imageViews = new ArrayList<>();

    private GlideImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private OnBannerItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * All scheduling of autoPlayTask goes through this timer; the task is removed before each new
     * post so only one stays pending.
     */
    private BannerTimer timer = new BannerTimer();
    private boolean autoPlay;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = ViewUtils.dpToPx(context, 8.0F);
        addView(indicator, params);
        try {
            // 翻页速度用 FixedDurationScroller 的固定时长
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new FixedDurationScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This listener is registered once; the outside listener is read from a field, so
        // setOnPageChangeListener can replace it without registering again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动播放，松开后继续
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    timer.removeCallbacks(autoPlayTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && autoPlay) {
                    // The delay starts again each time scrolling stops, including after an
                    // auto-advance, so the 3000 ms counts from the end of each page change.
                    startAutoPlay();
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> urls) {
        imageUrls.clear();
        // Only the list is stored; pages are not rebuilt until start is called.
        imageUrls.addAll(urls);
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * Both listener types can be set at once, and a click calls both.
     */
    public Banner setOnBannerListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    /**
     * 按已设置的图片生成各页和指示点，并开始自动播放
     */
    public Banner start() {
        // Cleared first so that repeated calls to start do not add duplicate pages or dots.
        imageViews.clear();
        indicator.removeAllViews();
        int dotSize = ViewUtils.dpToPx(getContext(), 6.0F);
        int dotMargin = ViewUtils.dpToPx(getContext(), 3.0F);
        for (int i = 0; i < imageUrls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Without a loader the page stays an empty ImageView.
                imageLoader.displayImage(getContext(), imageUrls.get(i), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        // The position is the image's index in the list at the time start ran.
                        bannerListener.onBannerClick(position);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.leftMargin = dotMargin;
            dotParams.rightMargin = dotMargin;
            // Dots have no background until selectIndicator paints them.
            indicator.addView(dot, dotParams);
        }
        // 只有一张图时不显示指示点
        indicator.setVisibility(imageUrls.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new BannerPagerAdapter(imageViews));
        selectIndicator(0);
        // start always turns auto play on, even after an earlier stopAutoPlay.
        startAutoPlay();
        return this;
    }

    /**
     * 换成新的图片重新开始
     */
    public void update(List<?> urls) {
        setImages(urls);
        start();
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first means repeated calls still leave only one pending task.
        timer.removeCallbacks(autoPlayTask);
        // With one image or none nothing is scheduled, though autoPlay stays true.
        if (imageViews.size() > 1) {
            timer.postDelayed(autoPlayTask, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        autoPlay = false;
        timer.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending task is dropped while detached, but autoPlay is kept, so onAttachedToWindow
        // starts it again.
        timer.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 images and page 2 showing, (2 + 1) % 3 gives page 0.
            if (imageViews.size() > 1) {
                // 最后一页之后回到第一页
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
                // The task posts itself again, so it repeats every DELAY_TIME until removed.
                timer.postDelayed(autoPlayTask, DELAY_TIME);
            }
        }
    };

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval drawable is made for each dot on every call: opaque white for the current
            // page, semi-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }
}
