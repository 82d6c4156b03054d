package com.telrorex.common.net.observer;

import android.content.Context;

import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.util.NetworkUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Hands a request's outcome to an ApiCallback: onStart when subscribed, onSuccess with the bean or
 * onError with an ApiException, then onFinish. With no network the request is dropped at once
 * with code 2003.
 */
public class ApiObserver<T> extends DisposableObserver<T> {
    /**
     * No network (ErrorHandler's NOT_CONNECT).
     */
    private static final int CODE_NO_NETWORK = 2003;
    /**
     * A failure that is neither the backend's answer nor the network's.
     */
    private static final int CODE_UNKNOWN = -1;

    private final Context context;
    private final ApiCallback<T> callback;

    public ApiObserver(Context context, ApiCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        callback.onStart();
        // Checked after callback.onStart, so the screen's start handling runs before this error
        // ends it.
        if (!NetworkUtil.isConnected(context)) {
            // Disposed first so the request is not sent; onError is then called directly and also
            // calls onFinish.
            dispose();
            onError(new ApiException(CODE_NO_NETWORK, "网络不可用，请检查网络设置"));
        }
    }

    @Override
    public void onNext(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // Any other failure is wrapped with code -1, keeping only its message.
        callback.onError(e instanceof ApiException ? (ApiException) e : new ApiException(CODE_UNKNOWN, e.getMessage()));
        // onFinish follows the error too, so it runs once whichever way the request ends.
        callback.onFinish();
    }

    @Override
    public void onComplete() {
        callback.onFinish();
    }
}
