/*
 * Holds one extensive-listening course and passes it between components as a Parcelable. The
 * static to method copies fields from an ExtensiveCourse. writeToParcel and the Parcel constructor
 * serialize the same nine fields in the same order.
 */
package com.solvilix.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.listen.common.model.ExtensiveCourse;

/**
 * desc   : 泛听课程
 */
public class Course implements Parcelable {

    public String id;

    public String description;

    public String cover;//课程封面

    public String title;//名字

    public int lessonCount;//课程下的课节数

    public int subscribeNum;//课程订阅数

    public int completionCount;//完成数

    public boolean memberOnly;//是否是会员内容

    public boolean isOral;//是否是口语课程

    /**
     * completionCount is not copied, so it stays at its default 0 in the result.
     */
    public static Course to(ExtensiveCourse course) {
        Course result = new Course();
        result.id = course.id;
        result.description = course.description;
        result.cover = course.cover;
        result.title = course.title;
        result.subscribeNum = course.subscribeNum;
        result.lessonCount = course.lessonCount;
        result.memberOnly = course.memberOnly;
        result.isOral = course.isOral;
        return result;
    }

    public Course() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be written in exactly the order the Parcel constructor reads them; reordering
     * one side alone shifts every later value. Each boolean is written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeInt(this.lessonCount);
        dest.writeInt(this.subscribeNum);
        dest.writeInt(this.completionCount);
        dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
    }

    protected Course(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.lessonCount = in.readInt();
        this.subscribeNum = in.readInt();
        this.completionCount = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.memberOnly = in.readByte() != 0;
        this.isOral = in.readByte() != 0;
    }

    /**
     * The framework uses CREATOR to rebuild Course objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
