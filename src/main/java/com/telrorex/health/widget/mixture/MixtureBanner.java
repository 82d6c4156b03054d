/*
 * Shows a swipeable ViewPager whose pages are videos and images built from a list of URLs, with a
 * shared cover bitmap painted behind videos while they are not playing. loadMedia builds the page
 * views and must run before setupPager, which hands them to the adapter. setupPager also registers
 * the page listener that pauses a playing video on swipe and resumes it on return. startPausePlay
 * toggles one video and installs its completion and error handlers, and refreshPlayState re-syncs
 * the cover with the current page. The page list, videoCount, pendingPlayIndex, currentVideo and
 * coverDrawable are shared by all of these methods.
 */
package com.telrorex.health.widget.mixture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频和图片混合的轮播
 */

public class MixtureBanner extends RelativeLayout {
    private static final String TAG = "MixtureBanner";

    private Context context;
    private ViewPager viewPager;

    /**
     * One view per URL, in list order; setupPager hands this list to the adapter, and the lookups
     * below treat a list index as a pager position.
     */
    private List<View> mediaViews;
    /**
     * Number of entries recognised as mp4; reset on each reload.
     */
    private int videoCount;

    private BannerPagerAdapter adapter;

    /**
     * Index of the video that the page listener paused when its page was left, or -1 when no video
     * is waiting to resume.
     */
    private int pendingPlayIndex = -1;
    /**
     * Last video toggled by startPausePlay; isVideoPlaying reports only this one.
     */
    private MVideoView currentVideo;

    private PageChangeListener completionListener;
    private PlayStateListener videoStateListener;

    /**
     * Bitmap from the cover URL, set asynchronously by Glide and null until the first load
     * finishes, so restoring the cover before then clears the background instead.
     */
    private Drawable coverDrawable;

    public MixtureBanner(Context context) {
        super(context);
        this.context = context;
        initViewPager();
    }

    public MixtureBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViewPager();
    }

    public MixtureBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViewPager();
    }

    public MixtureBanner setCompletionListener(PageChangeListener completionListener) {
        this.completionListener = completionListener;
        return this;
    }

    public MixtureBanner setVideoStateListener(PlayStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
        return this;
    }


    /**
     * Called from every constructor, so the pager exists and fills the banner before loadMedia or
     * setupPager runs.
     */
    private void initViewPager() {
        viewPager = new ViewPager(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
    }

    /**
     * 加载媒体内容   图片或视频
     * @param dataList
     */
    public void loadMedia(List<String> dataList,String cover) {
        // A null list leaves the current pages untouched; otherwise the list is rebuilt from
        // scratch.
        if (dataList == null) {
            return;
        } else {
            if (mediaViews == null) {
                mediaViews = new ArrayList<>();
            } else {
                mediaViews.clear();
                videoCount = 0;
            }
            // A single params instance is shared by every page view.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            final RequestOptions options = new RequestOptions();
            options.centerCrop();
            for (int i = 0; i < dataList.size(); i++) {
                final String data = dataList.get(i);

                // Only an extension equal to mp4 makes a video page; every other URL is loaded as
                // an image.
                if (MimeTypeMap.getFileExtensionFromUrl(data).equals("mp4")) {
                    final MVideoView videoView = new MVideoView(getContext());
                    videoView.setLayoutParams(layoutParams);
                    // scrollToEdge relies on videoCount as the index of the first non-video page.
                    videoCount ++;
                    videoView.setVideoURI(Uri.parse(data));
                    mediaViews.add(videoView);
                    // The cover is requested once per video; each delivery replaces the shared
                    // coverDrawable and shows it as that video's background until startPausePlay
                    // clears it.
                    Glide.with(context).asBitmap().load(cover).into(new SimpleTarget<Bitmap>() {
                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    coverDrawable = new BitmapDrawable(bitmap);
                                    videoView.setBackground(coverDrawable);
                                }
                            });
                } else {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().load(context,data,imageView);
                    mediaViews.add(imageView);
                }
            }
        }
    }

    /**
     * Must follow loadMedia, since the adapter receives mediaViews as it is then; each call adds
     * one more page listener without removing earlier ones.
     */
    public void setupPager() {
        adapter = new BannerPagerAdapter(mediaViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG","position:" + position);
                // Tells the listener whether the newly selected page is a video.
                if(videoStateListener != null){
                    if(mediaViews.get(position) instanceof VideoView){
                        videoStateListener.onPlayStateChanged(true);
                    } else {
                        videoStateListener.onPlayStateChanged(false);
                    }
                }
                // Only the first matching video is handled per selection. Example: video 0 is
                // playing and the user swipes to page 1, so video 0 pauses and pendingPlayIndex
                // becomes 0; on swiping back to page 0, video 0 is not playing and 0 equals both
                // position and pendingPlayIndex, so it restarts and the index returns to -1.
                for (int i = 0; i < mediaViews.size(); i++) {
                    View view = mediaViews.get(i);
                    if(view instanceof VideoView){
                        VideoView video = (VideoView) view;
                        if(video.isPlaying()){
                            video.pause();
                            pendingPlayIndex = i;
                            break;
                        } else {
                            if(!video.isPlaying() && i == position && position == pendingPlayIndex){
                                video.start();
                                pendingPlayIndex = -1;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("TAG",""+state);
            }
        });
    }

    /**
     * Starts the video at index if it is paused or pauses it if it is playing, returning true only
     * when it was started. Returns false when the list is unset, index is past the end, or the
     * page is an image. The index must not be negative, since get would then throw.
     */
    public boolean startPausePlay(final int index) {
        if(mediaViews != null && mediaViews.size() > index && (mediaViews.get(index) instanceof MVideoView)){
            currentVideo =(MVideoView) mediaViews.get(index);
            if(currentVideo != null ){
                Log.d("MixtureBanner", "startPausePlay: Banner.startPausePlay===="+currentVideo);
                boolean isStart = false;
                if(currentVideo.isPlaying()){
                    currentVideo.pause();
                    isStart = false;
                } else {
                    currentVideo.start();
                    isStart = true;
                }
                // Both handlers are set anew on every toggle; on completion the video rewinds to
                // its start, shows the cover again and reports its index.
                currentVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.seekTo(0);
                        currentVideo.setBackgroundDrawable(coverDrawable);
                        if(completionListener != null){
                            completionListener.onBannerPageChanged(index);
                        }
                    }
                });
                currentVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ToastUtils.show("播放出错，请稍后重试！");
                        currentVideo.setBackground(coverDrawable);
                        // Returning true marks the error handled, so MediaPlayer does not go on to
                        // call the completion listener.
                        return true;
                    }
                });
                // Runs on pause as well as on start, so the cover stays off until refreshPlayState
                // or the completion or error handler puts it back.
                currentVideo.setBackgroundDrawable(null);
                return isStart;
            }
        }
        return false;
    }

    /**
     * False until startPausePlay has toggled a video.
     */
    public boolean isVideoPlaying(){
        if(currentVideo != null) {
            return currentVideo.isPlaying();
        }else {
            return false;
        }
    }

    /**
     * Left goes to page 0, and right goes to page videoCount when that page exists. Example:
     * a.mp4, b.mp4, c.jpg give videoCount 2, so right selects page 2; with only videos nothing
     * changes. loadMedia must have run first, since mediaViews is read unguarded.
     */
    public void scrollToEdge(boolean isLeft){
        if(viewPager != null){
            if(isLeft){
                if(mediaViews.size() > 0){
                    viewPager.setCurrentItem(0);
                }
            } else {
                if(mediaViews.size() > videoCount){
                    viewPager.setCurrentItem(videoCount);
                }
            }
        }
    }

    /**
     * Needs a loaded list; afterwards startPausePlay and refreshPlayState return false and
     * scrollToEdge does nothing, because mediaViews and viewPager are null.
     */
    public void release() {
        mediaViews.clear();
        mediaViews = null;
        viewPager = null;
        adapter = null;
    }

    /**
     * 根据当前视频的播放状态设置封面，返回是否正在播放
     */
    public boolean refreshPlayState(){
        // Reads the pager's current page: for a video it shows the cover while paused and clears
        // it while playing; for an image or a released banner it returns false.
        if(viewPager != null){
            int position = viewPager.getCurrentItem();
            if (mediaViews != null && mediaViews.size() > position && (mediaViews.get(position) instanceof MVideoView)) {
                MVideoView videoView = (MVideoView) mediaViews.get(position);
                boolean isPlaying;
                if(videoView != null) {
                    isPlaying = videoView.isPlaying();
                    if (!isPlaying) {
                        videoView.setBackgroundDrawable(coverDrawable);
                    } else {
                        videoView.setBackgroundDrawable(null);
                    }
                    return isPlaying;
                }
            }
        }
        return false;
    }
}
