/*
 * Holds a list of product categories, each one a ProductMainEntity with a code, a name, a list of
 * content strings and three image URLs. hasMoreData always returns false, so a caller that pages
 * through AbsBaseNetData results treats this result as complete after one load. The category list
 * is stored and returned by reference.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;
import java.util.List;

public class ProductNewMainListEntity extends AbsBaseNetData{

    private List<ProductMainEntity> categoryList;

    public List<ProductMainEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ProductMainEntity> categoryList) {
        this.categoryList = categoryList;
    }


    /**
     * Fixed at false, with no field behind it, so this result never asks for a further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ProductNewMainListEntity;
     * creating one directly takes the form outer.new ProductMainEntity().
     */
    public class ProductMainEntity{

        private String categoryCode;

        private String categoryName;

        /**
         * A list of plain strings per category, returned and stored by reference, and null until
         * set.
         */
        private ArrayList<String> categoryContent;

        private String mainImageUrl;

        private String tagImageUrl;

        private String subImageUrl;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public ArrayList<String> getCategoryContent() {
            return categoryContent;
        }

        public void setCategoryContent(ArrayList<String> categoryContent) {
            this.categoryContent = categoryContent;
        }

        public String getMainImageUrl() {
            return mainImageUrl;
        }

        public void setMainImageUrl(String mainImageUrl) {
            this.mainImageUrl = mainImageUrl;
        }

        public String getTagImageUrl() {
            return tagImageUrl;
        }

        public void setTagImageUrl(String tagImageUrl) {
            this.tagImageUrl = tagImageUrl;
        }

        public String getSubImageUrl() {
            return subImageUrl;
        }

        public void setSubImageUrl(String subImageUrl) {
            this.subImageUrl = subImageUrl;
        }
    }
}
