/*
 * Holds a list of goods, goodList, plus a hasNextPage flag. Each TypeSmartEntity carries product
 * strings, a promotion flag, a tag list and a list of GoodsSpecInfo entries. Each of those entries
 * gives a color, price and code for one spec.
 */
package com.telrorex.health.app.bean.resp;

import java.util.ArrayList;

public class TypeSmartListEntity {

    private ArrayList<TypeSmartEntity> goodList;

    /**
     * Defaults to false, so a result that never sets it reads as having no next page.
     */
    private boolean hasNextPage;

    public boolean isHasNextPage()
    {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage)
    {
        this.hasNextPage = hasNextPage;
    }

    public ArrayList<TypeSmartEntity> getGoodList()
    {
        return goodList;
    }

    public void setGoodList(ArrayList<TypeSmartEntity> goodList)
    {
        this.goodList = goodList;
    }

    /**
     * Declared as an inner class, not static, so each instance is bound to an enclosing
     * TypeSmartListEntity, and creating one needs that outer object, as in outer.new
     * TypeSmartEntity().
     */
    public class TypeSmartEntity
    {
        public boolean isPromotion()
        {
            return promotion;
        }

        public void setPromotion(boolean promotion)
        {
            this.promotion = promotion;
        }

        private String productCode;
        private String productName;
        /**
         * The minimum price is held as a string and is not derived here from goodsSpecInfoList;
         * the two can differ unless whoever calls the setters keeps them in step.
         */
        private String specMinPrice;

        private boolean promotion;
        private String imageUrl;
        /**
         * Returned by reference, so a caller that edits the list changes this item; it is null
         * until set.
         */
        private ArrayList<String> tagList;
        private String watchDetailUrl;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSpecMinPrice() {
            return specMinPrice;
        }

        public void setSpecMinPrice(String specMinPrice) {
            this.specMinPrice = specMinPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public ArrayList<String> getTagList() {
            return tagList;
        }

        public void setTagList(ArrayList<String> tagList) {
            this.tagList = tagList;
        }

        public String getWatchDetailUrl() {
            return watchDetailUrl;
        }

        public void setWatchDetailUrl(String watchDetailUrl) {
            this.watchDetailUrl = watchDetailUrl;
        }
        /**
         * Declared after the accessors above, but it is an ordinary field of TypeSmartEntity, null
         * until setGoodsSpecInfoList runs.
         */
        private ArrayList<GoodsSpecInfo> goodsSpecInfoList;

        public ArrayList<GoodsSpecInfo> getGoodsSpecInfoList() {
            return goodsSpecInfoList;
        }

        public void setGoodsSpecInfoList(ArrayList<GoodsSpecInfo> goodsSpecInfoList) {
            this.goodsSpecInfoList = goodsSpecInfoList;
        }
    }
    /**
     * Static nested class, so unlike TypeSmartEntity it can be created without an enclosing
     * instance; it only stores three strings.
     */
    public static class GoodsSpecInfo
    {
        private String specColor;
        private String specPrice;
        private String goodsSpecCode;

        public String getSpecPrice()
        {
            return specPrice;
        }

        public void setSpecPrice(String specPrice)
        {
            this.specPrice = specPrice;
        }

        public String getGoodsSpecCode()
        {
            return goodsSpecCode;
        }

        public void setGoodsSpecCode(String goodsSpecCode)
        {
            this.goodsSpecCode = goodsSpecCode;
        }

        public String getSpecColor()
        {
            return specColor;
        }

        public void setSpecColor(String specColor)
        {
            this.specColor = specColor;
        }
    }

}
