/*
 * Describes one product: code, type, name, image, price and original price as text, tags, unit, a
 * promotion flag with its display text, and a count. It extends the network result base type and
 * is Serializable, with accessors that store and return values unchanged, hasMoreData fixed at
 * false and a toString covering every field.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure; adding,
 * removing or retyping fields changes it, and bytes written before such a change no longer
 * deserialize.
 */
public class ProductEntity extends AbsBaseNetData implements Serializable {
    private String productCode;
    private String productType;
    private String productName;
    private String image;
    /**
     * productPrice and originalPrice are both text; nothing here compares them or checks that one
     * is lower.
     */
    private String productPrice;
    /**
     * When the list is not null, serializing this object works only if its elements are
     * serializable as well.
     */
    private ArrayList<TagDtoEntity> tagDtoList;
    private String unit;
    private String originalPrice;
    /**
     * 医院是否参与促销活动
     */
    private boolean promotion;
    /**
     * 对应的商品数量
     */
    private String specCount;

    /**
     * 以后医院参与促销活动文字际展示,否者不展示
     */
    private String promotionShow;

    /**
     * Text kept alongside promotionShow; nothing here chooses between the two based on promotion.
     */
    private String homeNoPromotionDesc;

    public String getHomeNoPromotionDesc() {
        return homeNoPromotionDesc;
    }

    public String getImage() {
        return image;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionShow() {
        return promotionShow;
    }

    public String getSpecCount() {
        return specCount;
    }

    public ArrayList<TagDtoEntity> getTagDtoList() {
        return tagDtoList;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * False when never set, as a primitive boolean defaults to false.
     */
    public boolean isPromotion() {
        return promotion;
    }

    public void setHomeNoPromotionDesc(String homeNoPromotionDesc) {
        this.homeNoPromotionDesc = homeNoPromotionDesc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setPromotionShow(String promotionShow) {
        this.promotionShow = promotionShow;
    }

    public void setSpecCount(String specCount) {
        this.specCount = specCount;
    }

    public void setTagDtoList(ArrayList<TagDtoEntity> tagDtoList) {
        this.tagDtoList = tagDtoList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Strings print quoted while tagDtoList and promotion print unquoted; a null list prints as
     * null and a filled one through ArrayList's own element listing, e.g. promotion=true,
     * tagDtoList=null.
     */
    @Override
    public String toString() {
        return "ProductEntity{" +
                "productCode='" + productCode + '\'' +
                ", productType='" + productType + '\'' +
                ", productName='" + productName + '\'' +
                ", image='" + image + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", tagDtoList=" + tagDtoList +
                ", unit='" + unit + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", promotion=" + promotion +
                ", specCount='" + specCount + '\'' +
                ", promotionShow='" + promotionShow + '\'' +
                ", homeNoPromotionDesc='" + homeNoPromotionDesc + '\'' +
                '}';
    }
}
