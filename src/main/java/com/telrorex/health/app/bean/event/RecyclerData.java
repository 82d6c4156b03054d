/*
 * A Parcelable with one int, recyclerId, written and read as a single int. RECYCLER_SMART_HOME is
 * the only value defined.
 */
package com.telrorex.health.app.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

public class RecyclerData implements Parcelable {

    public static final int RECYCLER_SMART_HOME = 4865;

    /**
     * No constructor sets this field from an argument; callers must use setRecyclerId.
     */
    private int recyclerId;

    public void setRecyclerId(int recyclerId) {
        this.recyclerId = recyclerId;
    }

    public int getRecyclerId() {
        return recyclerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recyclerId);
    }

    /**
     * Leaves recyclerId at 0, which differs from RECYCLER_SMART_HOME until the setter is called.
     */
    public RecyclerData() {
    }

    protected RecyclerData(Parcel in) {
        // Reads the one int that writeToParcel wrote.
        this.recyclerId = in.readInt();
    }

    public static final Parcelable.Creator<RecyclerData> CREATOR = new Parcelable.Creator<RecyclerData>() {
        @Override
        public RecyclerData createFromParcel(Parcel source) {
            return new RecyclerData(source);
        }

        @Override
        public RecyclerData[] newArray(int size) {
            return new RecyclerData[size];
        }
    };
}
