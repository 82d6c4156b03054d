package com.telrorex.common.net.callback;

import com.telrorex.common.net.exception.ApiException;

/**
 * What a screen does with a request: onStart when it is sent, then onSuccess with the bean or
 * onError with the failure, then onFinish. Only onSuccess must be written; the others do nothing
 * unless overridden. The finish and error calls also go on under the names some screens use.
 */
public abstract class ApiCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    /**
     * Forwards to onException, so overriding either name receives the error.
     */
    public void onError(ApiException e) {
        onException(e);
    }

    public void onException(ApiException e) {
    }

    /**
     * Chains onFinish to onComplete to onCompleted, so overriding any one name gets the call; an
     * override that skips super ends the chain there.
     */
    public void onFinish() {
        onComplete();
    }

    public void onComplete() {
        onCompleted();
    }

    public void onCompleted() {
    }
}
