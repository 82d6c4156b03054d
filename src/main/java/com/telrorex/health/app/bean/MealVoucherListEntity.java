package com.telrorex.health.app.bean;

import java.util.List;

/**
 * Vouchers usable for a meal order.
 */
public class MealVoucherListEntity {

    /**
     * Holds vouchers despite its name; callers read them through getProductList.
     */
    private List<VoucherEntity> productList;

    public List<VoucherEntity> getProductList() {
        return productList;
    }
}
