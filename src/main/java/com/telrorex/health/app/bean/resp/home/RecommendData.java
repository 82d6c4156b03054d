package com.telrorex.health.app.bean.resp.home;

import java.util.List;

/**
 * Recommended products of the home page.
 */
public class RecommendData {

    /**
     * Stays null unless the response fills it.
     */
    private List<ProductListBean> productList;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * A recommended product and the spec it is recommended with.
     */
    public static class ProductListBean {

        private String productCode;
        private String productName;
        /**
         * May be null, so check it before calling getSpecCode.
         */
        private RecommendSpecBean recommendSpec;

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public RecommendSpecBean getRecommendSpec() {
            return recommendSpec;
        }
    }

    /**
     * The recommended spec.
     */
    public static class RecommendSpecBean {

        private String specCode;

        public String getSpecCode() {
            return specCode;
        }
    }
}
