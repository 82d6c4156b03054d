package com.telrorex.common.net.subscriber;

import android.content.Context;

import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.observer.ApiObserver;

/**
 * The ApiObserver under the name some screens subscribe with.
 */
public class ApiSubscriber<T> extends ApiObserver<T> {

    /**
     * Adds nothing; context and callback go straight to ApiObserver.
     */
    public ApiSubscriber(Context context, ApiCallback<T> callback) {
        super(context, callback);
    }
}
