/*
 * A Parcelable that bundles an integer jump id with order details, a list of ServiceTag objects,
 * an order type and four payment-option flags. jumpId is meant to be one of the five JUMP_
 * constants, but any int is accepted. Building with the no-argument constructor sets it to
 * JUMP_HOME_PRODUCT. writeToParcel and the Parcel constructor share a fixed field order. The
 * ServiceTag list is parceled through that type's own CREATOR.
 */
package com.telrorex.health.app.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrorex.health.app.bean.resp.QueryPayResult.ServiceTag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PayJumpType implements Parcelable {

    /**
     * Five consecutive ids, 5121 to 5125. Neither the constructors nor setJumpId check a value
     * against them.
     */
    public static final int JUMP_HOME_PRODUCT = 5121;
    public static final int JUMP_FOOD_ORDER = 5122;
    public static final int JUMP_SMART_ORDER = 5123;
    public static final int JUMP_WAIT_ORDER_LIST = 5124;
    public static final int JUMP_ORDER_DETAILS = 5125;

    public static final String PAY_ORDER_CARD = "pay_card";

    /**
     * Delegates so the default jumpId is JUMP_HOME_PRODUCT (5121) rather than the int default 0.
     */
    public PayJumpType() {
        this(JUMP_HOME_PRODUCT);
    }

    public PayJumpType(int jumpId) {
        this.jumpId = jumpId;
    }

    private int jumpId;
    private String orderNo;
    private String payCount;
    private String productName;

    /**
     * Declared as ArrayList because createTypedArrayList returns one. A null list is written as -1
     * and read back as null.
     */
    private ArrayList<ServiceTag> serviceTags;

    private String orderType;

    private boolean isCanUseWxPay;

    private boolean isCanUseAliPay;

    /**
     * Both flags start false explicitly, which matches what Java would assign anyway.
     */
    private boolean isShowPayCard = false;
    private boolean isCanLianLianPay = false;

    public void setCanUseWxPay(boolean canUseWxPay) {
        isCanUseWxPay = canUseWxPay;
    }

    public boolean isCanUseWxPay() {
        return isCanUseWxPay;
    }

    public boolean isCanUseAliPay() {
        return isCanUseAliPay;
    }

    public void setCanUseAliPay(boolean canUseAliPay) {
        isCanUseAliPay = canUseAliPay;
    }

    public boolean isShowPayCard() {
        return isShowPayCard;
    }

    public void setShowPayCard(boolean showPayCard) {
        isShowPayCard = showPayCard;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public ArrayList<ServiceTag> getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(ArrayList<ServiceTag> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public int getJumpId() {
        return jumpId;
    }

    public void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isCanLianLianPay() {
        return isCanLianLianPay;
    }

    public void setCanLianLianPay(boolean canLianLianPay) {
        isCanLianLianPay = canLianLianPay;
    }

    @Override
    public String toString() {
        return "PayJumpType{" +
                "jumpId=" + jumpId +
                ", orderNo='" + orderNo + '\'' +
                ", payCount='" + payCount + '\'' +
                ", productName='" + productName + '\'' +
                ", serviceTags=" + serviceTags +
                ", orderType='" + orderType + '\'' +
                ", isCanUseWxPay=" + isCanUseWxPay +
                ", isCanUseAliPay=" + isCanUseAliPay +
                ", isShowPayCard=" + isShowPayCard +
                ", isCanLianLianPay=" + isCanLianLianPay +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: jumpId as an int first, then three strings, then the tag list, then
        // orderType, then four flag bytes. The serviceTags list sits between productName and
        // orderType, so changing its position on one side only would misread orderType and every
        // flag after it.
        dest.writeInt(this.jumpId);
        dest.writeString(this.orderNo);
        dest.writeString(this.payCount);
        dest.writeString(this.productName);
        dest.writeTypedList(this.serviceTags);
        dest.writeString(this.orderType);
        dest.writeByte(this.isCanUseWxPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanUseAliPay ? (byte) 1 : (byte) 0);
        // Flags are one byte each, 1 for true and 0 for false, in the order WeChat, Ali,
        // show-card, LianLian; PayJumpType(Parcel) reads them back in that order.
        dest.writeByte(this.isShowPayCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanLianLianPay ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in writeToParcel's order. Every value comes from the Parcel, so the jumpId
     * default from the other constructors does not apply here.
     */
    protected PayJumpType(Parcel in) {
        this.jumpId = in.readInt();
        this.orderNo = in.readString();
        this.payCount = in.readString();
        this.productName = in.readString();
        // Calls ServiceTag.CREATOR once per element, so ServiceTag's own write and read order must
        // agree for this list to decode.
        this.serviceTags = in.createTypedArrayList(ServiceTag.CREATOR);
        this.orderType = in.readString();
        this.isCanUseWxPay = in.readByte() != 0;
        this.isCanUseAliPay = in.readByte() != 0;
        this.isShowPayCard = in.readByte() != 0;
        this.isCanLianLianPay = in.readByte() != 0;
    }

    /**
     * Must remain a public static final field named CREATOR, which Android finds by reflection
     * when unparceling.
     */
    public static final Creator<PayJumpType> CREATOR = new Creator<PayJumpType>() {
        @Override
        public PayJumpType createFromParcel(Parcel source) {
            return new PayJumpType(source);
        }

        @Override
        public PayJumpType[] newArray(int size) {
            return new PayJumpType[size];
        }
    };

    /**
     * JumpType and OrderType have no members and SOURCE retention, so they are dropped at compile
     * time and do not restrict any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface JumpType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface OrderType {
    }
}
