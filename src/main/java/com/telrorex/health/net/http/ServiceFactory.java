package com.telrorex.health.net.http;

import com.telrorex.common.net.ApiClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the Api interfaces. They go to the base URL the application gave
 * ApiClient, through ApiClient's OkHttp client (which adds the login token), with Gson bodies and
 * Flowable results. The Retrofit is made again when the base URL changes.
 */
public class ServiceFactory {
    /**
     * Created eagerly. getInstance called through ApiClient, HttpManager or RetrofitClient returns
     * this same object, since static methods are not overridden.
     */
    private static final ServiceFactory instance = new ServiceFactory();

    private Retrofit retrofit;
    private String baseUrl;

    /**
     * Protected so those aliases can extend it.
     */
    protected ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    /**
     * synchronized so two threads never build the Retrofit at once. A service created earlier
     * keeps the base URL it was created with.
     */
    private synchronized Retrofit getRetrofit() {
        String url = ApiClient.getBaseUrl();
        if (retrofit == null || !url.equals(baseUrl)) {
            // Retrofit.Builder rejects a base URL that does not end in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(ApiClient.getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
