/*
 * Receives a request's outcome: a tagged data success, a failure message, or a MyException.
 */
package com.telrorex.health.net.uicallback;

import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.AbsBaseNetData;

public interface NetCallback<E extends AbsBaseNetData> {
    void onSuccess(String tag, E data);

    void onFail(String errorMsg);

    void onException(MyException e);

}
