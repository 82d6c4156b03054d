package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.List;

/**
 * One page of vouchers; paging follows the server's hasNextPage flag.
 */
public class VoucherListEntity extends AbsBaseNetListData<VoucherEntity> {

    private boolean hasNextPage;
    private List<VoucherEntity> list;

    /**
     * Returns the field itself, not a copy. It stays null unless the response fills it.
     */
    @Override
    public List<VoucherEntity> getProductList() {
        return list;
    }

    @Override
    public boolean hasMoreData() {
        return hasNextPage;
    }
}
