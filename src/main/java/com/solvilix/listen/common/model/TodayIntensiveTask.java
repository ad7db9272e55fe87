/*
 * Carries one task from today's intensive plan, with its bundle's display fields, a finished flag
 * and the planned topic count, and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, because the parcel stores no field names.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class TodayIntensiveTask implements Parcelable {

    public String id;

    public String title;

    // bundle详情
    public String bundleId;

    public String bundleTitle;

    public String bundleCover;

    public String bundleBanner;

    // 任务是否完成
    public boolean hasFinished;

    public int countTopicsTotalPlanned;

    public TodayIntensiveTask() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.bundleId);
        dest.writeString(this.bundleTitle);
        dest.writeString(this.bundleCover);
        dest.writeString(this.bundleBanner);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hasFinished ? (byte) 1 : (byte) 0);
        dest.writeInt(this.countTopicsTotalPlanned);
    }

    protected TodayIntensiveTask(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.bundleId = in.readString();
        this.bundleTitle = in.readString();
        this.bundleCover = in.readString();
        this.bundleBanner = in.readString();
        this.hasFinished = in.readByte() != 0;
        this.countTopicsTotalPlanned = in.readInt();
    }

    /**
     * The platform calls this factory to rebuild single tasks and typed arrays from a parcel.
     */
    public static final Creator<TodayIntensiveTask> CREATOR = new Creator<TodayIntensiveTask>() {
        @Override
        public TodayIntensiveTask createFromParcel(Parcel source) {
            return new TodayIntensiveTask(source);
        }

        @Override
        public TodayIntensiveTask[] newArray(int size) {
            return new TodayIntensiveTask[size];
        }
    };
}
