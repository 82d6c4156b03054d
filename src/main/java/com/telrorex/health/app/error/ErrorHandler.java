/*
 * Turns an ApiException into user feedback based on its code. Codes 2046 and 2004 are logged and
 * get a generic "try again later" toast. Codes 401, 2003 and -1 are only logged. Any other code
 * shows the exception's own message when it is non-empty.
 */
package com.telrorex.health.app.error;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.widget.tools.ToastUtils;

public class ErrorHandler {

    public static void showError(Context context, ApiException exception) {
        // A null exception returns at once, without logging or a toast.
        if(exception == null) {
            return;
        }

        if (context == null) {
            context = HealthApp.getContext();
        }

        if (exception.getCode() == 401) {
            Logger.e(exception,"showErrorMsg: HttpConstants.TOKEN_CONFLICT");
        } else if (exception.getCode()==2003) {
            Logger.e(exception,"showErrorMsg: HttpConstants.NOT_CONNECT ");
        } else if (exception.getCode() == 2046) {
            Logger.e(exception,"showErrorMsg: HttpConstants.NOT_CONNECT ");
            ToastUtils.show("加载失败、请稍后重试");
        } else if (exception.getCode()==2004) {
            Logger.e(exception,"showErrorMsg: HttpConstants.NOT_CONNECT ");
            ToastUtils.show("加载失败、请稍后重试");
        } else if (exception.getCode()==-1) {
            Logger.e(exception,"showErrorMsg: HttpConstants.NOT_CONNECT ");
        } else {
            // An empty message under an unlisted code shows nothing at all.
            if(!StringUtils.isEmpty(exception.getMessage())) {
                ToastUtils.show(exception.getMessage());
            }
        }
    }
}
