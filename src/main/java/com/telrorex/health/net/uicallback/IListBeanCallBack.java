package com.telrorex.health.net.uicallback;

import com.telrorex.health.net.result.AbsBaseNetListData;
import com.telrorex.health.net.result.HttpResult;

import io.reactivex.d_2;

import java.io.Serializable;

/**
 * Supplies the request for one page, with the page given as a string.
 */
public interface IListBeanCallBack<E extends AbsBaseNetListData> extends Serializable {
    d_2<HttpResult<E>> getPageFlowable(String page);
}
