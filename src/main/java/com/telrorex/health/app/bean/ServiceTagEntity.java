/*
 * Tag with an id and a name, which can be passed between Android components inside a Parcel.
 */
package com.telrorex.health.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceTagEntity implements Parcelable {
    /**
     * Android rebuilds instances through this CREATOR, since the constructor is protected.
     */
    public static final Creator<ServiceTagEntity> CREATOR = new Creator<ServiceTagEntity>() {
        public ServiceTagEntity createFromParcel(Parcel in) {
            return new ServiceTagEntity(in);
        }

        public ServiceTagEntity[] newArray(int size) {
            return new ServiceTagEntity[size];
        }
    };
    public String tagId;
    public String tagName;

    /**
     * Reads tagId and then tagName, the same order writeToParcel writes them; changing one order
     * without the other swaps the two fields.
     */
    protected ServiceTagEntity(Parcel in) {
        this.tagId = in.readString();
        this.tagName = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
        dest.writeString(this.tagName);
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
