/*
 * Course album entry passed between Android components through a Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, since a Parcel stores values
 * by position, not by name. CREATOR is how the platform, and typed lists such as
 * MemberAlbumPages.CourseDetail.courseList, rebuild instances.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MemberAlbum implements Parcelable {
    public MemberAlbum() {

    }

    public String albumId;
    public String courseCover;
    public String courseId;
    public int courseLessonCount;
    public int courseSubscribeNum;
    public String courseTitle;
    public String id;
    public boolean isListen;
    public boolean memberOnly;
    public boolean isOral;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.courseCover);
        dest.writeString(this.courseId);
        dest.writeInt(this.courseLessonCount);
        dest.writeInt(this.courseSubscribeNum);
        dest.writeString(this.courseTitle);
        dest.writeString(this.id);
        dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListen ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in exactly the write order; swapping two reads of the same type would
     * silently put values in the wrong fields.
     */
    protected MemberAlbum(Parcel in) {
        this.albumId = in.readString();
        this.courseCover = in.readString();
        this.courseId = in.readString();
        this.courseLessonCount = in.readInt();
        this.courseSubscribeNum = in.readInt();
        this.courseTitle = in.readString();
        this.id = in.readString();
        this.memberOnly = in.readByte() != 0;
        this.isOral = in.readByte() != 0;
        this.isListen = in.readByte() != 0;
    }

    public static final Creator<MemberAlbum> CREATOR = new Creator<MemberAlbum>() {
        @Override
        public MemberAlbum createFromParcel(Parcel source) {
            return new MemberAlbum(source);
        }

        @Override
        public MemberAlbum[] newArray(int size) {
            return new MemberAlbum[size];
        }
    };
}
