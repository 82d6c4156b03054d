package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.List;

/**
 * One page of Fuxing orders; paging follows the server's hasNextPage flag.
 */
public class FXOrderListEntity extends AbsBaseNetListData<FXOrderEntity> {

    private boolean hasNextPage;
    private List<FXOrderEntity> list;

    @Override
    public List<FXOrderEntity> getProductList() {
        return list;
    }

    /**
     * hasNextPage is false when the server omits it, which ends paging.
     */
    @Override
    public boolean hasMoreData() {
        return hasNextPage;
    }
}
