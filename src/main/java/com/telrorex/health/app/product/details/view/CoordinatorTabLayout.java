/*
 * Product-detail header view that inflates its own layout, fills in the name, description, icons
 * and price from a ProductDetailEntity, and drives a MixtureBanner holding an optional video
 * followed by images. bindProduct rebuilds mediaUrls with the video first and then calls
 * startBanner, which registers this view for the banner's callbacks and loads the media. Clicks on
 * the left and right tabs change the highlight and call the banner's scrollToEdge, and a click on
 * the video icon toggles playback of item 0. The videoPlaying flag is shared state updated by
 * clicks, page changes and the delayed sync task, and the icon's alpha follows it. Detaching
 * releases the banner and cancels pending syncs.
 */
package com.telrorex.health.app.product.details.view;

import android.content.Context;
import android.graphics.Color;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.widget.StyleMoney;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.WeightContainer;
import com.telrorex.health.widget.banner.BannerTimer;
import com.telrorex.health.widget.mixture.MixtureBanner;
import com.telrorex.health.widget.mixture.PageChangeListener;
import com.telrorex.health.widget.mixture.PlayStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明:头部的布局
 */
public class CoordinatorTabLayout extends CoordinatorLayout implements View.OnClickListener, PlayStateListener, PageChangeListener {

    private final static String TAG = "CoordinatorTabLayout";

    private TextView subtitleName;
    private ImageView videoIcon;
    private RelativeLayout videoIconBody;

    private TabLayout tabLayout;


    /**
     * 同步视频播放状态的延迟时间
     */
    private int bannerInterval = 500;


    private TextView serviceDesc;
    private StyleMoney servicePrice;
    private ViewWithMoney prePrice;
    private WeightContainer weightContainer;
    private TextView protectText;
    private ImageView productIcon;
    private RelativeLayout leftBody;
    private RelativeLayout rightBody;
    private ImageView videoTag;
    private TextView videoText;
    private TextView pngText;
    private LinearLayout classifyBody;

    /**
     * Posts the delayed video-state sync; startAutoPlay and stopAutoPlay manage its queue.
     */
    private BannerTimer scheduler = new BannerTimer();
    private Context context;
    /**
     * 视频播放中标志位
     */
    private boolean videoPlaying = false;
    private MixtureBanner banner;
    /**
     * Banner items in display order: the video URL, when present, sits at index 0, followed by the
     * images; onBannerItemClick indexes into this list.
     */
    private List<String> mediaUrls;
    /**
     * 视频封面资源地址
     */
    private String coverImage;


    /**
     * Only the constructors that take attributes inflate the layout; this one stores the context
     * only, so the child view fields stay null.
     */
    public CoordinatorTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In a layout editor preview the children are not inflated.
        if (isInEditMode()) {
            return;
        }
        initViews(context);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with this view as root, so the ids below are looked up among its own children.
        LayoutInflater.from(context).inflate(R.layout.view_coordinatortablayout, this, true);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        banner = (MixtureBanner) findViewById(R.id.mixture_banner);
        videoIcon = (ImageView) findViewById(R.id.video_icon);
        videoIconBody = (RelativeLayout) findViewById(R.id.rl_video_icon_body);
        subtitleName = (TextView) findViewById(R.id.text_subtitle_name);
        serviceDesc = (TextView) findViewById(R.id.text_service_des);
        servicePrice = (StyleMoney) findViewById(R.id.text_service_price);
        prePrice = (ViewWithMoney) findViewById(R.id.tv_pre_price);
        weightContainer = (WeightContainer) findViewById(R.id.weight_container);
        protectText = (TextView) findViewById(R.id.tv_protect);
        productIcon = (ImageView) findViewById(R.id.iv_product_icon);

        leftBody = (RelativeLayout) findViewById(R.id.rl_left_body);
        rightBody = (RelativeLayout) findViewById(R.id.rl_right_body);
        classifyBody = (LinearLayout) findViewById(R.id.ll_classify_body);
        videoTag = (ImageView) findViewById(R.id.video_tag);
        videoText = (TextView) findViewById(R.id.text_video);
        pngText = (TextView) findViewById(R.id.text_png);

        mediaUrls = new ArrayList<>();

        // All three clickable regions are routed through onClick by view id.
        leftBody.setOnClickListener(this);
        rightBody.setOnClickListener(this);
        videoIconBody.setOnClickListener(this);

    }


    /**
     * Returns this so setup calls can be chained.
     */
    public CoordinatorTabLayout setTabMode(int mode) {
        tabLayout.setTabMode(mode);
        return this;
    }


    public CoordinatorTabLayout setupWithViewPager(ViewPager viewpager) {
        tabLayout.setupWithViewPager(viewpager);
        return this;
    }

    /**
     * Text fields are only overwritten when the entity supplies a non-empty value, so earlier text
     * stays otherwise; a null product leaves the whole view untouched.
     */
    public void bindProduct(ProductDetailEntity product) {
        if (product != null) {
            Logger.d("showTopFragment url:" + product.getImage());
            String productName = product.getProductName();
            if (!StringUtils.isEmpty(productName)) {
                subtitleName.setText(productName);
            }
            String description = product.getDescription();
            if (!StringUtils.isEmpty(description)) {
                serviceDesc.setText(description);
            }
            //true为折扣,false为没有折扣
            boolean promotion = product.isPromotion();
            List<String> detailIconList = product.getDetailIconList();
            weightContainer.setItems(context, detailIconList);
            product.getTitleIcon();
            String titleText = product.getTitleText();
            if (!StringUtils.isEmpty(titleText)){
                protectText.setText(titleText);
            }
            // The title icon is loaded as a fixed 32 dp square, converted to pixels for the
            // loader.
            int iconSize = ViewUtils.dp2px(context, 32.0F);
            ImageLoader.getInstance().loadWithSize(context, ClientParams.getImageUrl(product.getTitleIcon()),
                    productIcon, iconSize, iconSize);
            ArrayList<ProductDetailEntity.ProductTypeEntity> productTypeDTOs =
                    product.getSpecList();
            // More than one spec shows a starting price ending in 起; one spec or none shows the
            // price per unit.
            if (productTypeDTOs != null && productTypeDTOs.size() > 1) {
                //规格在两个以上
                //销售价显示
                if (promotion) {
                    servicePrice.setVisibility(VISIBLE);
                    prePrice.setVisibility(VISIBLE);
                    // With a promotion, the old price is a small 12-size struck line and the
                    // promotion price sits beside it.
                    prePrice.setBothBigSize(12);
                    servicePrice.setPriceInfo(product.getPromotionShow(),
                            product.getProductPrice());
                    prePrice.showStrikeTagOnly("原价：¥" + product.getOriginalPrice() + "起", 16);
                } else {
                    //没有促销价
                    servicePrice.setVisibility(GONE);
                    prePrice.setVisibility(VISIBLE);
                    Logger.d("textPrePrice ");
                    prePrice.setFirstLittleTextSize(18);
                    prePrice.setSecondLittleTextSize(12);
                    // For example, an original price of 99 shows as ¥99 in size 18 followed by 起
                    // in size 12.
                    prePrice.setTagAndPrice("¥" + product.getOriginalPrice(), "起");
                }
            } else {
                //只有一个规格显示样式
                if (promotion) {
                    servicePrice.setVisibility(VISIBLE);
                    prePrice.setVisibility(VISIBLE);
                    prePrice.setBothBigSize(12);
                    servicePrice.setPriceInfo(product.getPromotionShow(),
                            product.getProductPrice());
                    prePrice.showStrikeTagOnly("原价：¥" + product.getOriginalPrice() + "/" + product.getUnit(), 16);
                } else {
                    //没有促销价
                    servicePrice.setVisibility(GONE);
                    prePrice.setVisibility(VISIBLE);
                    //设置价格大小
                    prePrice.setFirstLittleTextSize(18);
                    prePrice.setSecondLittleTextSize(18);
                    // Both parts use size 18, e.g. an original price of 99 with unit box gives
                    // ¥99/box.
                    prePrice.setTagAndPrice("¥" + product.getOriginalPrice(), "/" + product.getUnit());
                }
            }

            // Cleared on every bind so media from an earlier product does not carry over.
            if (mediaUrls == null) {
                mediaUrls = new ArrayList<>();
            } else {
                mediaUrls.clear();
            }

            //拼接视频url和图片url
            ProductDetailEntity.VideoBean video = product.getVideo();
            // The banner is started whether or not a video object exists.
            if (video != null) {
                String videoAddr = video.getVideoAddr();
                //视频资源url不为空，则加入video视频
                if (!StringUtils.isEmpty(videoAddr)) {
                    mediaUrls.add(videoAddr);
                    //video视频封面图
                    String imageAddr = video.getImageAddr();
                    // The video and image tabs show only when the video also has a cover image.
                    if (!StringUtils.isEmpty(imageAddr)) {
                        classifyBody.setVisibility(VISIBLE);
                        coverImage = imageAddr;
                    }
                } else {
                    //视频不存在，隐藏视频入口
                    classifyBody.setVisibility(GONE);
                    videoIcon.setVisibility(GONE);
                    videoIconBody.setVisibility(GONE);
                }
            } else {
                //视频不存在，隐藏视频入口
                classifyBody.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                videoIconBody.setVisibility(GONE);
            }
            pngText.setAlpha(0.8f);
            ArrayList<String> imgList = product.getImgList();
            //加入图片轮播url
            if (imgList != null && imgList.size() > 0) {
                // Images follow the video, so when a video is present, image i sits at banner
                // index i + 1.
                mediaUrls.addAll(imgList);
            }
            startBanner();
        }
    }

    /**
     * Registers this view for both banner callbacks, then loads mediaUrls with the cover image and
     * builds the pager.
     */
    private void startBanner() {
        banner.setCompletionListener(this);
        //设置视频状态监听
        banner.setVideoStateListener(this);
        //加载媒体资源
        banner.loadMedia(mediaUrls, coverImage);
        banner.setupPager();
    }

    private void onBannerItemClick(int current) {
        //数组越界判断处理
        if (mediaUrls == null || mediaUrls.size() <= current || current <= -1) {
            return;
        }
        String url = mediaUrls.get(current);
        Log.d(TAG, "OnBannerItemClick: BannerActivity.OnBannerItemClick====" + current + ":" + url);
        //视频播放触发
        if (MimeTypeMap.getFileExtensionFromUrl(url).equals("mp4")) {
            //开始或暂停视频,并修改播放中标志位
            videoPlaying = banner.startPausePlay(current);
            if (videoPlaying) {
                videoIcon.setAlpha(0.0F);
            } else {
                videoIcon.setAlpha(1.0F);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception while releasing or cancelling is swallowed, so detaching goes on.
        try {
            if (banner != null) {
                banner.release();
            }
            stopAutoPlay();
        } catch (Exception ignored) {
        }
    }

    /**
     * 播放状态监听事件
     *
     * @param isPlaying true:开始播放，false：暂停播放
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // The icon shows only when playback starts while videoPlaying is still false; every other
        // combination hides it.
        if (!videoPlaying && isPlaying) {
            videoIcon.setAlpha(1.0F);
        } else {
            videoIcon.setAlpha(0.0F);
        }
        // Playing selects the left tab through applyTabSelection(true), and pausing selects the
        // right tab and hides the icon body.
        if (!isPlaying) {
            videoIconBody.setVisibility(GONE);
        } else {
            videoIconBody.setVisibility(VISIBLE);
        }
        applyTabSelection(isPlaying);
    }


    @Override
    public void onClick(View v) {
        // The video icon toggles item 0, which is the video when one exists; the left and right
        // tabs set the highlight and call scrollToEdge with true for left and false for right.
        int id = v.getId();
        switch (id) {
            case R.id.rl_video_icon_body:
                //视频播放图标点击事件
                onBannerItemClick(0);
                break;
            case R.id.rl_left_body:
                applyTabSelection(true);
                banner.scrollToEdge(true);
                break;
            case R.id.rl_right_body:
                applyTabSelection(false);
                banner.scrollToEdge(false);
                break;
            default:
                break;
        }
    }

    /**
     * true highlights the left tab in red with white video text; false highlights the right tab
     * with white image text and also sets the video tag icon. The icon body is visible only while
     * the left tab is selected.
     */
    private void applyTabSelection(boolean isRetract) {
        if (isRetract) {
            leftBody.setBackgroundResource(R.drawable.transparent_red_bg_selector);
            rightBody.setBackgroundResource(R.drawable.transparent_white_bg_selector);
            pngText.setAlpha(0.8f);
            videoText.setAlpha(1.0F);
            videoText.setTextColor(Color.parseColor("#FFFFFF"));
            pngText.setTextColor(Color.parseColor("#333333"));
        } else {
            videoTag.setImageResource(R.drawable.video_left_icon);
            leftBody.setBackgroundResource(R.drawable.transparent_white_bg_selector);
            rightBody.setBackgroundResource(R.drawable.transparent_red_bg_selector);
            pngText.setTextColor(Color.parseColor("#FFFFFF"));
            videoText.setTextColor(Color.parseColor("#333333"));
            videoText.setAlpha(0.8f);
            pngText.setAlpha(1.0F);
        }
        if (!isRetract) {
            videoIconBody.setVisibility(GONE);
        } else {
            videoIconBody.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the banner's state without updating videoPlaying, unlike syncVideoState.
     */
    public void refreshVideoIcon() {
        if (banner != null) {
            if (banner.isVideoPlaying()) {
                videoIcon.setAlpha(0.0F);
            } else {
                videoIcon.setAlpha(1.0F);
            }
        }
    }

    /**
     * Removing first keeps at most one sync pending: two calls within 500 ms still run
     * syncVideoState once, 500 ms after the last call.
     */
    public void startAutoPlay() {
        scheduler.removeCallbacks(autoPlayTask);
        scheduler.postDelayed(autoPlayTask, bannerInterval);
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            syncVideoState();
        }
    };

    /**
     * Stores the banner's refreshed play state in videoPlaying and hides the icon while it plays.
     */
    private void syncVideoState() {
        if (banner != null) {
            videoPlaying = banner.refreshPlayState();
            if (videoPlaying) {
                videoIcon.setAlpha(0.0F);
            } else {
                videoIcon.setAlpha(1.0F);
            }
        }
    }

    public void stopAutoPlay() {
        // A null token clears every pending callback and message on the scheduler, autoPlayTask
        // included.
        scheduler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBannerPageChanged(int position) {
        // Each page change resyncs, so the icon matches the play state after the move.
        syncVideoState();
    }
}
