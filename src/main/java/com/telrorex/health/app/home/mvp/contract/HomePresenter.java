package com.telrorex.health.app.home.mvp.contract;

import com.telrorex.common.base.mvp.BasePresenter;
import com.telrorex.common.base.mvp.PresenterProvider;

/**
 * Presenter of the home page: the three loads of the page, each answered on its HomeView.
 */
public interface HomePresenter extends BasePresenter<PresenterProvider> {

    /**
     * 获取Banner及通知公告
     */
    void loadBannerNotice(String cityCode, String cityName);

    /**
     * 获取产品分类
     */
    void loadClassifyData(String cityCode, String cityName);

    /**
     * 获取推荐产品
     */
    void loadRecommendData(String cityCode);
}
