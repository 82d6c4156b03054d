package com.telrorex.common.net;

import android.content.Context;

import com.telrorex.common.net.request.ObservableRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry of the network library. It holds the backend's base URL and the one OkHttp client every
 * request goes through, and builds the requests screens post to an endpoint path. The client adds
 * the stored login token to each request as the "token" header.
 */
public class ApiClient {
    /**
     * The session file and key under which the app keeps the login token.
     */
    private static final String SESSION_FILE = "USER_INFO_CONFIG";
    private static final String TOKEN = "token";

    private static Context context;
    private static String baseUrl;
    /**
     * Null until init has run.
     */
    private static OkHttpClient httpClient;

    /**
     * Called by the application once, with the backend's base URL, before any request.
     */
    public static void init(Context context, String baseUrl) {
        // The application context, so keeping it in a static field holds no activity.
        ApiClient.context = context.getApplicationContext();
        ApiClient.baseUrl = baseUrl;
        // Each init call builds a new client and replaces the old one; 15 s to connect, 20 s to
        // read.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request, so a token saved or cleared after login applies
                        // to the next call without rebuilding the client.
                        String token = ApiClient.context.getSharedPreferences(SESSION_FILE, Context.MODE_PRIVATE)
                                .getString(TOKEN, "");
                        // Before login there is no token, and the request goes out as it is.
                        if (token == null || token.length() == 0) {
                            return chain.proceed(request);
                        }
                        // header() replaces any token header the request already has.
                        return chain.proceed(request.newBuilder().header(TOKEN, token).build());
                    }
                })
                .build();
    }

    /**
     * A request to the endpoint path, e.g. "/api/common/versionUpdate"; the path is taken relative
     * to the base URL.
     */
    public static ObservableRequest post(String url) {
        return new ObservableRequest(url);
    }

    public static ObservableRequest request(String url) {
        // Same as post.
        return post(url);
    }

    public static ObservableRequest createRequest(String url) {
        // Same as post.
        return post(url);
    }

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
