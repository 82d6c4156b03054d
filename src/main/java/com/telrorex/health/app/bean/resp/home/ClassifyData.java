package com.telrorex.health.app.bean.resp.home;

import java.util.List;

/**
 * Product categories of the home page.
 */
public class ClassifyData {

    private List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    /**
     * A category. categoryType tells what a tap opens: "01" a product, "02" a product list (of the
     * categoryCode), "03" an H5 page, "04" the card list, "05" a page that needs login.
     */
    public static class CategoryListBean {

        private String categoryCode;
        private String categoryType;
        private String categoryName;
        private String productCode;
        private String subImageUrl;
        private String h5Url;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getSubImageUrl() {
            return subImageUrl;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
