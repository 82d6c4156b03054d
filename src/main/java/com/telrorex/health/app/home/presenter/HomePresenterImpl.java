/*
 * Posts the city code (and, for two of the three loads, the city name) to a backend endpoint. It
 * parses the answer into the load's bean and passes success or error to the matching HomeView
 * method. The view comes only from the constructor. detachView nulls it, and every callback checks
 * for null, so answers arriving after detach are dropped.
 */
package com.telrorex.health.app.home.presenter;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.telrorex.common.base.mvp.PresenterProvider;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.bean.resp.home.BannerNoticeData;
import com.telrorex.health.app.bean.resp.home.ClassifyData;
import com.telrorex.health.app.bean.resp.home.RecommendData;
import com.telrorex.health.app.home.mvp.contract.HomePresenter;
import com.telrorex.health.app.home.mvp.contract.HomeView;

/**
 * Loads the home page's banners and notices, categories and recommended products of a city from the
 * backend; each answer goes to the view it was made with, none after detachView.
 */
public class HomePresenterImpl implements HomePresenter {
    /**
     * Set in the constructor and cleared only by detachView.
     */
    private HomeView view;

    public HomePresenterImpl(HomeView view) {
        this.view = view;
    }

    @Override
    public void loadBannerNotice(String cityCode, String cityName) {
        load("/api/common/bannerAndNews", cityCode, cityName, BannerNoticeData.class, new ApiCallback<BannerNoticeData>() {
            @Override
            public void onSuccess(BannerNoticeData data) {
                if (view != null) {
                    view.onBannerLoaded(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.onBannerLoadError(e);
                }
            }
        });
    }

    @Override
    public void loadClassifyData(String cityCode, String cityName) {
        load("/api/common/categories", cityCode, cityName, ClassifyData.class, new ApiCallback<ClassifyData>() {
            @Override
            public void onSuccess(ClassifyData data) {
                if (view != null) {
                    view.onClassifyLoaded(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.onClassifyLoadError(e);
                }
            }
        });
    }

    @Override
    public void loadRecommendData(String cityCode) {
        // A null city name leaves "cityName" out of the body, so only the city code is posted.
        load("/api/product/recommend", cityCode, null, RecommendData.class, new ApiCallback<RecommendData>() {
            @Override
            public void onSuccess(RecommendData data) {
                if (view != null) {
                    view.onRecommendLoaded(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.onRecommendLoadError(e);
                }
            }
        });
    }

    /**
     * Posts the city (its name when given) to the endpoint; the answer, parsed as the bean, goes to the callback.
     */
    private <T> void load(String url, String cityCode, String cityName, Class<T> bean, ApiCallback<T> callback) {
        JsonObject params = new JsonObject();
        // The city code is always added, even when null.
        params.addProperty("cityCode", cityCode);
        if (cityName != null) {
            params.addProperty("cityName", cityName);
        }
        // One POST per call; the parsed bean reaches the callback through an ApiSubscriber built
        // on the application context.
        ApiClient.post(url)
                .body(params)
                .parse(bean)
                .subscribe(new ApiSubscriber<>(HealthApp.getContext(), callback));
    }

    @Override
    public void attachView(@Nullable PresenterProvider view) {

    }

    @Override
    public void detachView() {
        // After this, pending answers for all three loads are dropped by the null checks.
        view = null;
    }
}
