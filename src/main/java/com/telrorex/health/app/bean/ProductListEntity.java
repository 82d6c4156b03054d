/*
 * Holds one page of a product listing: the product entries, the page index kept as a string, and a
 * flag saying whether a further page exists.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.List;

public class ProductListEntity extends AbsBaseNetListData {
    private boolean hasNextPage;
    private String pageIndex;
    private List<ProductEntity> productList;

    public String getPageIndex() {
        return this.pageIndex;
    }

    public List<ProductEntity> getProductList() {
        return this.productList;
    }

    /**
     * Returns the same hasNextPage flag as isHasNextPage, so the two getters can never disagree.
     */
    public boolean hasMoreData() {
        return this.hasNextPage;
    }

    public boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setProductList(List<ProductEntity> productList) {
        this.productList = productList;
    }
}
