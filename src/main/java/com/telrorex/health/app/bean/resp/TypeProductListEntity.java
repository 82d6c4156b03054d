package com.telrorex.health.app.bean.resp;

import java.util.List;

/**
 * Products of a category.
 */
public class TypeProductListEntity {

    private List<TypeProductEntity> productList;

    public List<TypeProductEntity> getProductList() {
        return productList;
    }

    /**
     * A product of the list.
     */
    public static class TypeProductEntity {

        private String productCode;
        private String productName;

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }
    }
}
