/*
 * Carries a dispatch flag, an index, a learn status, a topic count and a landing URL between
 * Android components as a Parcelable.
 */
package com.solvilix.listen.learning.grammy.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExtIntensiveInfo implements Parcelable {
    public boolean isFromDispatch;
    public int index;
    public int learnStatus;
    public int topicCount;
    public String landingUrl;

    /**
     * The parameter order puts topicCount before learnStatus, which differs from the field order
     * and the parcel order, so positional callers must follow this signature.
     */
    public ExtIntensiveInfo(boolean isFromDispatch, int index, int topicCount, int learnStatus, String landingUrl) {
        this.isFromDispatch = isFromDispatch;
        this.index = index;
        this.topicCount = topicCount;
        this.learnStatus = learnStatus;
        this.landingUrl = landingUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte back as true.
        dest.writeByte(this.isFromDispatch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        dest.writeInt(this.learnStatus);
        dest.writeInt(this.topicCount);
        dest.writeString(this.landingUrl);
    }

    /**
     * Leaves every field at its default: false, 0 and a null landingUrl.
     */
    public ExtIntensiveInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
     * the other shifts every later value.
     */
    protected ExtIntensiveInfo(Parcel in) {
        this.isFromDispatch = in.readByte() != 0;
        this.index = in.readInt();
        this.learnStatus = in.readInt();
        this.topicCount = in.readInt();
        this.landingUrl = in.readString();
    }

    public static final Creator<ExtIntensiveInfo> CREATOR = new Creator<ExtIntensiveInfo>() {
        @Override
        public ExtIntensiveInfo createFromParcel(Parcel source) {
            return new ExtIntensiveInfo(source);
        }

        @Override
        public ExtIntensiveInfo[] newArray(int size) {
            return new ExtIntensiveInfo[size];
        }
    };
}
