package com.telrorex.common.net.request;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.util.GsonUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST of a JSON body to one endpoint of the backend. The backend answers with the envelope
 * {code, message, data}: code 200 gives the data as the bean; every other code, and code 200
 * without data, give an ApiException with the code and the message.
 */
public class HttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int CODE_SUCCESS = 200;
    /**
     * The backend no longer accepts the login token.
     */
    private static final int CODE_TOKEN_LOSE = 401;
    /**
     * The backend could not be reached or did not answer.
     */
    private static final int CODE_NOT_CONNECT = 2004;
    /**
     * The app's broadcast for a lost login (TokenLoseEffectBroadCast).
     */
    private static final String ACTION_TOKEN_LOSE_EFFECT = "com.token.lose.effect";

    protected final String url;
    /**
     * A JsonObject, a Map or a bean; sent as "{}" when none is set.
     */
    protected Object body;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Runs the request on the IO scheduler when subscribed and delivers the bean on the main
     * thread.
     */
    public <T> ApiObservable<T> execute(final Class<T> clazz) {
        // fromCallable defers fetch until subscription, so building the request sends nothing, and
        // each subscribe sends the POST again.
        Observable<T> source = Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return fetch(clazz);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return new ApiObservable<>(source);
    }

    public <T> ApiObservable<T> parseAs(Class<T> clazz) {
        return execute(clazz);
    }

    public <T> ApiObservable<T> parse(Class<T> clazz) {
        return execute(clazz);
    }

    public <T> ApiObservable<T> toObservable(Class<T> clazz) {
        return execute(clazz);
    }

    public <T> ApiObservable<T> responseType(Class<T> clazz) {
        return execute(clazz);
    }

    public <T> ApiObservable<T> asClass(Class<T> clazz) {
        return execute(clazz);
    }

    private <T> T fetch(Class<T> clazz) throws ApiException {
        String path = url.startsWith("/") ? url.substring(1) : url;
        Request request = new Request.Builder()
                .url(HttpUrl.get(ApiClient.getBaseUrl()).resolve(path))
                .post(RequestBody.create(JSON, body == null ? "{}" : GsonUtils.toJson(body)))
                .build();
        String answer;
        // try-with-resources closes the response on every path, including the throw for an HTTP
        // error status.
        try (Response response = ApiClient.getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // An HTTP error status carries the HTTP code and reason phrase, not a code from
                // the envelope.
                throw new ApiException(response.code(), response.message());
            }
            answer = response.body().string();
        } catch (IOException e) {
            throw new ApiException(CODE_NOT_CONNECT, "网络连接异常，请稍后重试");
        }
        JsonObject result = GsonUtils.fromJson(answer, JsonObject.class);
        int code = result.get("code").getAsInt();
        JsonElement message = result.get("message");
        // A missing or JSON-null message becomes "", so the ApiException below gets a text.
        String text = message == null || message.isJsonNull() ? "" : message.getAsString();
        // The broadcast goes out before the throw below, so listeners hear of the lost login even
        // though the subscriber gets an error. setPackage keeps it inside this app.
        if (code == CODE_TOKEN_LOSE) {
            Context context = ApiClient.getContext();
            context.sendBroadcast(new Intent(ACTION_TOKEN_LOSE_EFFECT).setPackage(context.getPackageName()));
        }
        JsonElement data = result.get("data");
        // Only code 200 with non-null data reaches parsing; a 200 with "data": null is an error as
        // well.
        if (code != CODE_SUCCESS || data == null || data.isJsonNull()) {
            throw new ApiException(code, text);
        }
        // data is written back to text and parsed again as clazz.
        return GsonUtils.fromJson(data.toString(), clazz);
    }
}
