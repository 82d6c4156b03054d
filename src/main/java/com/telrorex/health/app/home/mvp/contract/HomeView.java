package com.telrorex.health.app.home.mvp.contract;

import com.telrorex.common.net.exception.ApiException;
import com.telrorex.health.app.bean.resp.home.BannerNoticeData;
import com.telrorex.health.app.bean.resp.home.ClassifyData;
import com.telrorex.health.app.bean.resp.home.RecommendData;

/**
 * The home page (HomeFragment): what its presenter hands it. Each of the three loads answers with its
 * data or with its error.
 */
public interface HomeView {

    /**
     * The presenter shown here calls each loaded or error method once per request, and never after
     * its detachView.
     */
    void onLoadStarted(int loadType);

    /**
     * 获取Banner及通知公告失败
     */
    void onBannerLoadError(ApiException ex);

    /**
     * Called with the parsed answer of loadBannerNotice.
     */
    void onBannerLoaded(BannerNoticeData bannerData);

    /**
     * 获取产品分类失败
     */
    void onClassifyLoadError(ApiException ex);

    void onClassifyLoaded(ClassifyData classifyData);

    /**
     * 获取推荐产品失败
     */
    void onRecommendLoadError(ApiException ex);

    void onRecommendLoaded(RecommendData recommendData);

    void onRefreshFinished();

    void onLoadFinished(int loadType);
}
