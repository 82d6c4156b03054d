package com.telrorex.health.app.bean.resp;

import java.util.List;

/**
 * The Fuxing products of a category.
 */
public class FXProductListEntity {

    /**
     * Stays null unless bound from the response; check it before iterating.
     */
    private List<FXHomeDetailEntity> productList;

    public List<FXHomeDetailEntity> getProductList() {
        return productList;
    }
}
