/*
 * Describes one product as a set of strings plus a list of spec entries, each spec being an
 * FXSpecEntity. FXSpecEntity repeats the minOrderDay and maxOrderDay pair found on the product,
 * and it can nest further FXSpecEntity items through incrServiceList, giving a tree of specs below
 * the product. Both classes only store values. Every field starts null, or false for isChecked,
 * until a setter runs or same-package code assigns it directly, which it can because the fields
 * are package-private rather than private.
 */
package com.telrorex.health.app.bean.resp;

import java.io.Serializable;
import java.util.List;

public class FXHomeDetailEntity implements Serializable {

    String productCode;
    String productName;
    String image;
    String productType;
    String unit;
    String serviceDetailUrl;
    /**
     * Day limits are strings, so comparing minOrderDay and maxOrderDay needs parsing first;
     * compared as strings, "10" sorts before "9".
     */
    String maxOrderDay;
    String minOrderDay;
    /**
     * Serializing the whole object succeeds only if the assigned List implementation is itself
     * serializable, such as ArrayList; the List type alone does not guarantee it.
     */
    List<FXSpecEntity> specList;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getServiceDetailUrl() {
        return serviceDetailUrl;
    }

    public void setServiceDetailUrl(String serviceDetailUrl) {
        this.serviceDetailUrl = serviceDetailUrl;
    }

    public String getMinOrderDay() {
        return minOrderDay;
    }

    public void setMinOrderDay(String minOrderDay) {
        this.minOrderDay = minOrderDay;
    }

    public String getMaxOrderDay() {
        return maxOrderDay;
    }

    public void setMaxOrderDay(String maxOrderDay) {
        this.maxOrderDay = maxOrderDay;
    }

    public List<FXSpecEntity> getSpecList() {
        return specList;
    }

    public void setSpecList(List<FXSpecEntity> specList) {
        this.specList = specList;
    }

    /**
     * Static nested class, so instances can be created without an enclosing FXHomeDetailEntity; it
     * is Serializable on its own, with the same List caveat applying to incrServiceList.
     */
    public static class FXSpecEntity implements Serializable{

        String specCode;
        String specDesc;
        String imgUrl;
        /**
         * specPrice and showPrice are separate strings, and this class keeps no link between them;
         * setting one does not change the other.
         */
        String specPrice;
        String showPrice;
        String specUnit;
        String minOrderDay;
        String maxOrderDay;
        /**
         * The getter is named isChecked and the setter setChecked, so under JavaBeans naming the
         * property is called checked, not isChecked.
         */
        boolean isChecked;
        String specH5Url;
        String specTitle;
        String serviceStartTime;
        String serviceTerm;
        /**
         * Items have the same type as their owner, so each can carry its own incrServiceList; code
         * walking the tree meets a null list at any level where nothing was set.
         */
        List<FXSpecEntity> incrServiceList;

        public List<FXSpecEntity> getIncrServiceList() {
            return incrServiceList;
        }

        public void setIncrServiceList(List<FXSpecEntity> incrServiceList) {
            this.incrServiceList = incrServiceList;
        }

        public String getServiceTerm() {
            return serviceTerm;
        }

        public void setServiceTerm(String serviceTerm) {
            this.serviceTerm = serviceTerm;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public String getSpecTitle() {
            return specTitle;
        }

        public void setSpecTitle(String specTitle) {
            this.specTitle = specTitle;
        }

        public String getSpecH5Url() {
            return specH5Url;
        }

        public void setSpecH5Url(String specH5Url) {
            this.specH5Url = specH5Url;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getSpecCode() {
            return specCode;
        }

        public void setSpecCode(String specCode) {
            this.specCode = specCode;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSpecPrice() {
            return specPrice;
        }

        public void setSpecPrice(String specPrice) {
            this.specPrice = specPrice;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public String getSpecUnit() {
            return specUnit;
        }

        public void setSpecUnit(String specUnit) {
            this.specUnit = specUnit;
        }

        public String getMinOrderDay() {
            return minOrderDay;
        }

        public void setMinOrderDay(String minOrderDay) {
            this.minOrderDay = minOrderDay;
        }

        public String getMaxOrderDay() {
            return maxOrderDay;
        }

        public void setMaxOrderDay(String maxOrderDay) {
            this.maxOrderDay = maxOrderDay;
        }
    }
}
