package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.List;

/**
 * One page of orders; paging follows the server's hasNextPage flag.
 */
public class OrderListEntity extends AbsBaseNetListData<OrderEntity> {

    private boolean hasNextPage;
    private List<OrderEntity> list;

    @Override
    public List<OrderEntity> getProductList() {
        return list;
    }

    @Override
    public boolean hasMoreData() {
        // hasNextPage is false when the server omits it, which ends paging.
        return hasNextPage;
    }
}
