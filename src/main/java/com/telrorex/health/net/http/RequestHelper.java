package com.telrorex.health.net.http;

import android.content.Context;
import android.content.Intent;

import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.broadcast.TokenLoseEffectBroadCast;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.AbsBaseNetData;
import com.telrorex.health.net.result.HttpResult;
import com.telrorex.health.net.subscriber.ResponseSubscriber;
import com.telrorex.health.net.uicallback.NetCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an Api request and hands its data to a NetCallback through a ResponseSubscriber. The
 * envelope is opened here: code "200" with data gives the data; "200" without data, and every
 * other code, give a MyException with the code and message. Code "401" (the login token is no
 * longer accepted) also sends the app's token-lose broadcast.
 */
public class RequestHelper {
    private static final String CODE_SUCCESS = "200";
    private static final String CODE_TOKEN_LOSE = "401";

    public static <E extends AbsBaseNetData> void request(Flowable<HttpResult<E>> flowable, NetCallback<E> callback, boolean showErrorToast) {
        // Without a tag, onSuccess gets null.
        request(flowable, callback, showErrorToast, null);
    }

    /**
     * The tag (e.g. a list's page number) comes back to the callback's onSuccess.
     */
    public static <E extends AbsBaseNetData> void request(Flowable<HttpResult<E>> flowable, NetCallback<E> callback, boolean showErrorToast, String tag) {
        flowable.map(new Function<HttpResult<E>, E>() {
            @Override
            public E apply(HttpResult<E> result) throws Exception {
                // Checked before the success test, so the broadcast goes out and the request still
                // fails with a 401 MyException. It is sent on the io thread, because map runs
                // before observeOn.
                if (CODE_TOKEN_LOSE.equals(result.getCode())) {
                    Context context = HealthApp.getContext();
                    // setPackage keeps the broadcast within this app.
                    context.sendBroadcast(new Intent(TokenLoseEffectBroadCast.ACTION_TOKEN_LOSE_EFFECT).setPackage(context.getPackageName()));
                }
                // The constant is compared first, so a null code counts as a failure instead of
                // throwing NullPointerException. The exception ends the flow and reaches the
                // ResponseSubscriber as an error.
                if (!CODE_SUCCESS.equals(result.getCode()) || result.getData() == null) {
                    throw new MyException(result.getMessage(), result.getCode());
                }
                return result.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<E>(callback, showErrorToast, tag));
    }

    public static <E extends AbsBaseNetData> void execute(Flowable<HttpResult<E>> flowable, NetCallback<E> callback, boolean showErrorToast) {
        request(flowable, callback, showErrorToast);
    }
}
