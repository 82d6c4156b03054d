/*
 * A Parcelable holder for one order's payment details: order number, amount and price strings,
 * product name, order type, a list of goods lines, and three flags for which payment channels may
 * be offered. It can be written to and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor walk the fields in the same fixed order. The nested GoodsItem is Parcelable
 * too and travels inside the outer parcel as a typed list. Money and counts stay strings
 * throughout; nothing here parses or checks them.
 */
package com.telrorex.health.app.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FXPayJumpData implements Parcelable {

    private String orderNo;
    private String payCount;
    private String basicPrice;
    private String productName;
    private String orderType;
    /**
     * May be null. writeTypedList writes -1 for a null list and createTypedArrayList turns that
     * back into null, so null survives a round trip rather than becoming an empty list.
     */
    private List<GoodsItem> goodsItems;
    /**
     * The three channel flags default to false until a setter or the Parcel constructor sets them.
     */
    private boolean isCanUseWxPay;
    private boolean isCanUseAliPay;
    private boolean isCanUseVisitPay;

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<GoodsItem> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(List<GoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public boolean isCanUseWxPay() {
        return isCanUseWxPay;
    }

    public void setCanUseWxPay(boolean canUseWxPay) {
        isCanUseWxPay = canUseWxPay;
    }

    public boolean isCanUseAliPay() {
        return isCanUseAliPay;
    }

    public void setCanUseAliPay(boolean canUseAliPay) {
        isCanUseAliPay = canUseAliPay;
    }

    public boolean isCanUseVisitPay() {
        return isCanUseVisitPay;
    }

    public void setCanUseVisitPay(boolean canUseVisitPay) {
        isCanUseVisitPay = canUseVisitPay;
    }

    @Override
    public String toString() {
        // The goodsItems part is produced by List.toString, which calls GoodsItem.toString on each
        // element, or prints "null" when the list is absent.
        return "FXPayJumpData{" +
                "orderNo='" + orderNo + '\'' +
                ", payCount='" + payCount + '\'' +
                ", basicPrice='" + basicPrice + '\'' +
                ", productName='" + productName + '\'' +
                ", orderType='" + orderType + '\'' +
                ", goodsItems=" + goodsItems +
                ", isCanUseWxPay=" + isCanUseWxPay +
                ", isCanUseAliPay=" + isCanUseAliPay +
                ", isCanUseVisitPay=" + isCanUseVisitPay +
                '}';
    }

    public FXPayJumpData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores bare values with no field names, so this write order must match the read
        // order in FXPayJumpData(Parcel). Reordering, adding or dropping a field on only one side
        // shifts every later value into the wrong field.
        dest.writeString(this.orderNo);
        dest.writeString(this.payCount);
        dest.writeString(this.basicPrice);
        dest.writeString(this.productName);
        dest.writeString(this.orderType);
        // Writes a length prefix, then each element through GoodsItem.writeToParcel.
        dest.writeTypedList(this.goodsItems);
        // Each boolean takes one byte, 1 for true and 0 for false. The three flags are written in
        // the order WeChat, Ali, Visit.
        dest.writeByte(this.isCanUseWxPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanUseAliPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanUseVisitPay ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel; reads fields in exactly the order
     * writeToParcel wrote them.
     */
    protected FXPayJumpData(Parcel in) {
        this.orderNo = in.readString();
        this.payCount = in.readString();
        this.basicPrice = in.readString();
        this.productName = in.readString();
        this.orderType = in.readString();
        // Rebuilds an ArrayList by calling GoodsItem.CREATOR once per element, or yields null if
        // -1 was written.
        this.goodsItems = in.createTypedArrayList(GoodsItem.CREATOR);
        // Any nonzero byte reads as true, so the 1/0 encoding round-trips exactly.
        this.isCanUseWxPay = in.readByte() != 0;
        this.isCanUseAliPay = in.readByte() != 0;
        this.isCanUseVisitPay = in.readByte() != 0;
    }

    /**
     * Android locates this public static field named CREATOR by reflection when unparceling, so
     * its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<FXPayJumpData> CREATOR = new Parcelable.Creator<FXPayJumpData>() {
        @Override
        public FXPayJumpData createFromParcel(Parcel source) {
            return new FXPayJumpData(source);
        }

        @Override
        public FXPayJumpData[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new FXPayJumpData[size];
        }
    };

    /**
     * One line of goods with name, count and price as strings. It is a static nested class, so it
     * can be created and unparceled without an outer instance.
     */
    public static class GoodsItem implements Parcelable {
        private String goodsName;
        private String goodsCount;
        private String goodsPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        @Override
        public String toString() {
            return "ProductItem{" +
                    "goodsName='" + goodsName + '\'' +
                    ", goodsCount='" + goodsCount + '\'' +
                    ", goodsPrice='" + goodsPrice + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name, count, price: the GoodsItem(Parcel) constructor below must read them in this
            // same order.
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsCount);
            dest.writeString(this.goodsPrice);
        }

        public GoodsItem() {
        }

        protected GoodsItem(Parcel in) {
            this.goodsName = in.readString();
            this.goodsCount = in.readString();
            this.goodsPrice = in.readString();
        }

        public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>() {
            @Override
            public GoodsItem createFromParcel(Parcel source) {
                return new GoodsItem(source);
            }

            @Override
            public GoodsItem[] newArray(int size) {
                return new GoodsItem[size];
            }
        };
    }

}
