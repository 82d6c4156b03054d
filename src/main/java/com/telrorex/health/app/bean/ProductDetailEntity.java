/*
 * Carries a product's full detail from one reply: display fields, media, specs, tags, sharing
 * links and bookable time. Most fields are read-only after parsing. Only the service start time,
 * end time and bookable time have setters, and these are the same three fields TypeTimeEntity
 * holds for one spec, so a chosen spec's time can be written over the product's. The nested spec
 * and video types implement Serializable so they can travel with the detail between screens.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a product, handed between the product, spec and order screens as an intent extra.
 * productType "05" is a product shown only as an H5 page. Prices and counts are kept as text.
 */
public class ProductDetailEntity extends AbsBaseNetData {

    private String productCode;
    private String productName;
    private String productType;
    private String image;
    private String description;
    /**
     * Prices are held as text, as sent by the server, so comparing or summing them needs parsing
     * first.
     */
    private String productPrice;
    private String originalPrice;
    private String promotionShow;
    private boolean promotion;
    private String unit;
    private String titleIcon;
    private String titleText;
    private List<String> detailIconList;
    /**
     * The image, spec and tag lists are declared as ArrayList, a Serializable type, while
     * detailIconList is a plain List.
     */
    private ArrayList<String> imgList;
    private VideoBean video;
    private ArrayList<ProductTypeEntity> specList;
    private String specCount;
    private String specPageTitle;
    private String evaluateCount;
    private ArrayList<TagEntity> tagList;
    /**
     * canOrder, nurseSelect and showHospital are primitive booleans, so a value the reply leaves
     * out reads as false, not null.
     */
    private boolean canOrder;
    private String serviceDetailUrl;
    private String shareUrl;
    private String shareSubTitle;
    /**
     * Days ahead that booking is allowed, as text.
     */
    private String maxOrderDay;
    private String serviceStartTime;
    private String serviceEndTime;
    /**
     * Bookable time; replaced by that of the chosen spec.
     */
    private OrderTimeEntity productCanOrderTime;
    private boolean nurseSelect;
    private boolean showHospital;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPromotionShow() {
        return promotionShow;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public String getUnit() {
        return unit;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public String getTitleText() {
        return titleText;
    }

    public List<String> getDetailIconList() {
        return detailIconList;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public VideoBean getVideo() {
        return video;
    }

    public ArrayList<ProductTypeEntity> getSpecList() {
        return specList;
    }

    public String getSpecCount() {
        return specCount;
    }

    public String getSpecPageTitle() {
        return specPageTitle;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public ArrayList<TagEntity> getTagList() {
        return tagList;
    }

    public boolean isCanOrder() {
        return canOrder;
    }

    public String getServiceDetailUrl() {
        return serviceDetailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getMaxOrderDay() {
        return maxOrderDay;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    /**
     * Change the start time, end time and bookable time together, from one TypeTimeEntity, so that
     * they never describe different specs.
     */
    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public OrderTimeEntity getProductCanOrderTime() {
        return productCanOrderTime;
    }

    public void setProductCanOrderTime(OrderTimeEntity productCanOrderTime) {
        this.productCanOrderTime = productCanOrderTime;
    }

    public boolean isNurseSelect() {
        return nurseSelect;
    }

    public boolean isShowHospital() {
        return showHospital;
    }

    /**
     * One record, never paged.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * One spec (type) of a product. isChecked is the spec list's selection state.
     */
    public static class ProductTypeEntity implements Serializable {

        private String specCode;
        private String specTitle;
        private String specDesc;
        private String specType;
        private String specPrice;
        /**
         * A spec's prices, including the coupon and raise prices, are text, like the product's own
         * prices.
         */
        private String couponSpecPrice;
        private String raisePrice;
        private String promotionShow;
        private boolean promotion;
        private String specUnit;
        private String specH5Url;
        /**
         * Public and mutable so the spec list can change the selection in place; because the
         * entity is Serializable, a checked spec stays checked when the list is passed on.
         */
        public boolean isChecked;

        public String getSpecCode() {
            return specCode;
        }

        public String getSpecTitle() {
            return specTitle;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public String getSpecType() {
            return specType;
        }

        public String getSpecPrice() {
            return specPrice;
        }

        public String getCouponSpecPrice() {
            return couponSpecPrice;
        }

        public String getRaisePrice() {
            return raisePrice;
        }

        public String getPromotionShow() {
            return promotionShow;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public String getSpecUnit() {
            return specUnit;
        }

        public String getSpecH5Url() {
            return specH5Url;
        }
    }

    /**
     * The product video and its cover image.
     */
    public static class VideoBean implements Serializable {

        /**
         * Addresses of the video file and of its cover image, as text from the reply.
         */
        private String videoAddr;
        private String imageAddr;

        public String getVideoAddr() {
            return videoAddr;
        }

        public String getImageAddr() {
            return imageAddr;
        }
    }
}
