package com.telrorex.common.net.callback;

/**
 * An ApiCallback under the name some screens use.
 */
public abstract class ApiResultCallback<T> extends ApiCallback<T> {
}
