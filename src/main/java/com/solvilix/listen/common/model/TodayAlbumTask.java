/*
 * Describes one task item tied to a course, with media links, cover, titles, counts, progress
 * flags and share texts, and moves it through an Android Parcel. getIsTaskFinish derives
 * completion from the three progress flags. The Parcel constructor reads the 26 values in the
 * exact order writeToParcel writes them.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class TodayAlbumTask implements Parcelable {
    public static final Creator<TodayAlbumTask> CREATOR = new Creator<TodayAlbumTask>() {
        @Override
        public TodayAlbumTask createFromParcel(Parcel in) {
            return new TodayAlbumTask(in);
        }

        @Override
        public TodayAlbumTask[] newArray(int size) {
            return new TodayAlbumTask[size];
        }
    };
    /**
     * Codes named for media kinds; mediaType is a plain int and is parceled without checks against
     * them.
     */
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 1;

    public String shareDescription;
    public String shareTitle;
    public String shareUrl;

    /**
     * Declared together, but parceled last, after the share strings.
     */
    public boolean isOral, isListen;

    public String audio;
    public String courseCover;
    public String courseId;
    public String courseTitle;
    public String cover;
    public int duration;
    public boolean hasLearned;
    public boolean hasListened;
    public boolean hasSpoken;
    public String id;
    public boolean isTrending;
    public int mediaType;
    public boolean memberOnly;
    public int sentencesCount;
    public int size;
    public String subtitle;
    public String subtitleContent;
    public String title;
    public String video;
    public int wordsCount;
    public String tag;

    public TodayAlbumTask() {
    }

    /**
     * True when any one of hasLearned, hasListened or hasSpoken is set; for example learned false,
     * listened true and spoken false gives true, and only all three false gives false.
     */
    public boolean getIsTaskFinish() {
        return this.hasLearned || this.hasListened || this.hasSpoken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order differs from the field declaration order; only this order matters, and the
        // Parcel constructor must read in it.
        parcel.writeString(this.audio);
        parcel.writeString(this.courseId);
        parcel.writeString(this.cover);
        parcel.writeInt(this.duration);
        // Each boolean is one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(this.hasLearned ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasListened ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasSpoken ? (byte) 1 : (byte) 0);
        parcel.writeString(this.id);
        parcel.writeInt(this.mediaType);
        parcel.writeInt(this.sentencesCount);
        parcel.writeInt(this.size);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.subtitleContent);
        parcel.writeString(this.title);
        parcel.writeString(this.video);
        parcel.writeInt(this.wordsCount);
        parcel.writeString(this.tag);
        parcel.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
        parcel.writeString(this.courseCover);
        parcel.writeString(this.courseTitle);
        parcel.writeByte(this.isTrending ? (byte) 1 : (byte) 0);

        // The share strings go title, description, url, though the fields are declared in another
        // order; the reads below follow this write order.
        parcel.writeString(this.shareTitle);
        parcel.writeString(this.shareDescription);
        parcel.writeString(this.shareUrl);
        parcel.writeByte(this.isOral ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isListen ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance read through CREATOR; reading one value out of order shifts every later
     * value into the wrong field, so swapping the mediaType and sentencesCount reads would
     * silently exchange their numbers.
     */
    protected TodayAlbumTask(Parcel parcel) {
        this.audio = parcel.readString();
        this.courseId = parcel.readString();
        this.cover = parcel.readString();
        this.duration = parcel.readInt();
        this.hasLearned = parcel.readByte() != 0;
        this.hasListened = parcel.readByte() != 0;
        this.hasSpoken = parcel.readByte() != 0;
        this.id = parcel.readString();
        this.mediaType = parcel.readInt();
        this.sentencesCount = parcel.readInt();
        this.size = parcel.readInt();
        this.subtitle = parcel.readString();
        this.subtitleContent = parcel.readString();
        this.title = parcel.readString();
        this.video = parcel.readString();
        this.wordsCount = parcel.readInt();
        this.tag = parcel.readString();
        this.memberOnly = parcel.readByte() != 0;
        this.courseCover = parcel.readString();
        this.courseTitle = parcel.readString();
        this.isTrending = parcel.readByte() != 0;

        this.shareTitle = parcel.readString();
        this.shareDescription = parcel.readString();
        this.shareUrl = parcel.readString();
        this.isOral = parcel.readByte() != 0;
        this.isListen = parcel.readByte() != 0;
    }
}
