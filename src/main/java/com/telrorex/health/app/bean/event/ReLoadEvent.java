/*
 * A Parcelable event that carries one int, loadId, written and read as a single int. SMART_LIST is
 * the only value defined.
 */
package com.telrorex.health.app.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReLoadEvent implements Parcelable {

    public static final int SMART_LIST = 4611;

    /**
     * ReLoadType has no members and SOURCE retention, so it documents which values are intended
     * but restricts none; setLoadId also takes a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReLoadType {
    }

    @ReLoadType
    private int loadId;

    public ReLoadEvent(@ReLoadType int loadId) {
        this.loadId = loadId;
    }

    public int getLoadId() {
        return loadId;
    }

    public void setLoadId(int loadId) {
        this.loadId = loadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only field written; the Parcel constructor reads it back with readInt.
        dest.writeInt(this.loadId);
    }

    /**
     * Leaves loadId at 0, which is not SMART_LIST.
     */
    public ReLoadEvent() {
    }

    protected ReLoadEvent(Parcel in) {
        this.loadId = in.readInt();
    }

    public static final Parcelable.Creator<ReLoadEvent> CREATOR = new Parcelable.Creator<ReLoadEvent>() {
        @Override
        public ReLoadEvent createFromParcel(Parcel source) {
            return new ReLoadEvent(source);
        }

        @Override
        public ReLoadEvent[] newArray(int size) {
            return new ReLoadEvent[size];
        }
    };
}
