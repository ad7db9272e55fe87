/*
 * Parcelable pair of a download path and its status. writeToParcel and the Parcel constructor must
 * keep the same order, string then int, or the values are read into the wrong fields. CREATOR is
 * the static field Android uses to rebuild single instances and arrays.
 */
package com.solvilix.listen.learning.extensive.download;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SimpleTask implements Parcelable {
    public String path;
    public int downloadStatus;

    public SimpleTask(String path, int downloadStatus) {
        this.path = path;
        this.downloadStatus = downloadStatus;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.downloadStatus);
    }

    protected SimpleTask(Parcel in) {
        this.path = in.readString();
        this.downloadStatus = in.readInt();
    }

    public static final Parcelable.Creator<SimpleTask> CREATOR = new Parcelable.Creator<SimpleTask>() {
        @Override
        public SimpleTask createFromParcel(Parcel source) {
            return new SimpleTask(source);
        }

        @Override
        public SimpleTask[] newArray(int size) {
            return new SimpleTask[size];
        }
    };
}
