package com.telrorex.health.net.uicallback;

import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.AbsBaseNetData;

/**
 * Callback whose failure calls do nothing unless overridden, so a screen writes only what it
 * handles. A success without data (code "200") comes as onFail and goes on to onFailure, then
 * onEmpty; an error comes as onException and goes on to onError.
 */
public abstract class UiCallback<E extends AbsBaseNetData> extends WeakFragmentCallback<E> {

    @Override
    public void onFail(String errorMsg) {
        onFailure(errorMsg);
    }

    /**
     * An override that does not call super stops the call from reaching onEmpty.
     */
    public void onFailure(String errorMsg) {
        onEmpty(errorMsg);
    }

    /**
     * Receives the error message passed down from onFail, under the name tag.
     */
    public void onEmpty(String tag) {
    }

    @Override
    public void onException(MyException e) {
        onError(e);
    }

    public void onError(MyException e) {
    }
}
