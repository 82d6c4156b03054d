package com.telrorex.health.app.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a tapped push message opens, handed to the main page as a Parcelable. openType 4865 opens
 * linkUrl in the browser page under linkTitle; PUSH_ACTIVITY names a page of the app.
 */
public class PushData implements Parcelable {

    public static final int PUSH_ACTIVITY = 4864;

    private int openType;
    private String linkTitle;
    private String linkUrl;

    /**
     * Empty constructor for filling by setters. openType starts at 0, which matches neither open
     * type.
     */
    public PushData() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A new field must go at the
     * same position in both.
     */
    protected PushData(Parcel in) {
        this.openType = in.readInt();
        this.linkTitle = in.readString();
        this.linkUrl = in.readString();
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads: openType, linkTitle, linkUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.openType);
        dest.writeString(this.linkTitle);
        dest.writeString(this.linkUrl);
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel source) {
            return new PushData(source);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };
}
