/*
 * Supplies the RxJava Flowable that loads one page of list data, given the page identifier as a
 * string.
 */
package com.telrorex.health.net.uicallback;

import com.telrorex.health.net.result.AbsBaseNetListData;
import com.telrorex.health.net.result.HttpResult;

import io.reactivex.Flowable;

import java.io.Serializable;

public interface IListBeanCallBack<E extends AbsBaseNetListData> extends Serializable {
    Flowable<HttpResult<E>> getPageFlowable(String page);
}
