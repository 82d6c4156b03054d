/*
 * Receives the outcome of a page load: a loaded page, a page whose list came back empty, or a
 * failure. It also provides the list's item decoration.
 */
package com.telrorex.health.net.uicallback;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.AbsBaseNetListData;

import java.io.Serializable;

public interface IPageView<E extends AbsBaseNetListData> extends Serializable {

    void onPageLoadSuccess(String page, E bean);

    void onPageLoadListEmpty(String pageTag, E bean);

    void onPageLoadFail(MyException e);

    RecyclerView.ItemDecoration getItemDecoration();

}
