/*
 * Holds a payment-query state string and a list of service tags, and makes both Parcelable so the
 * result can be written into and rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, state first and then the list, and the
 * nested ServiceTag does the same with its id followed by its name. The list is written with
 * writeTypedList and rebuilt through ServiceTag.CREATOR, so every element must be a ServiceTag for
 * the round trip to work.
 */
package com.telrorex.health.app.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Description:查询支付结果.
 */

public class QueryPayResult implements Parcelable {

    private String state;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through the parcel as
     * null.
     */
    private ArrayList<ServiceTag> serviceTag;

    public ArrayList<ServiceTag> getServiceTag() {
        return serviceTag;
    }

    public String getState() {
        return state;
    }

    public void setServiceTag(ArrayList<ServiceTag> serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setState(String state) {
        this.state = state;
    }


    @Override
    public String toString() {
        return "QueryPayResult{" +
                "state='" + state + '\'' +
                ", serviceTag=" + serviceTag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reading constructor: state first, then the typed list.
        dest.writeString(this.state);
        dest.writeTypedList(this.serviceTag);
    }

    public QueryPayResult() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping the two steps would misread the
     * parcel.
     */
    protected QueryPayResult(Parcel in) {
        this.state = in.readString();
        this.serviceTag = in.createTypedArrayList(ServiceTag.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public static final.
     */
    public static final Parcelable.Creator<QueryPayResult> CREATOR = new Parcelable.Creator<QueryPayResult>() {
        @Override
        public QueryPayResult createFromParcel(Parcel source) {
            return new QueryPayResult(source);
        }

        @Override
        public QueryPayResult[] newArray(int size) {
            return new QueryPayResult[size];
        }
    };

    public static class ServiceTag implements Parcelable {

        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public String toString() {
            return "ServiceTag{" +
                    "tagId='" + tagId + '\'' +
                    ", tagName='" + tagName + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // tagId then tagName, the same order the ServiceTag Parcel constructor reads them
            // back.
            dest.writeString(this.tagId);
            dest.writeString(this.tagName);
        }

        public ServiceTag() {
        }

        protected ServiceTag(Parcel in) {
            this.tagId = in.readString();
            this.tagName = in.readString();
        }

        public static final Parcelable.Creator<ServiceTag> CREATOR = new Parcelable.Creator<ServiceTag>() {
            @Override
            public ServiceTag createFromParcel(Parcel source) {
                return new ServiceTag(source);
            }

            @Override
            public ServiceTag[] newArray(int size) {
                return new ServiceTag[size];
            }
        };
    }
}
