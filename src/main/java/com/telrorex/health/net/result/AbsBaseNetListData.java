/*
 * A paged response payload that exposes one page's items and whether more pages follow.
 */
package com.telrorex.health.net.result;

import java.util.List;

public abstract class AbsBaseNetListData<T> extends AbsBaseNetData {
    public abstract List<T> getProductList();

    @Override
    public abstract boolean hasMoreData();
}
