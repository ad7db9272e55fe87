/*
 * A page of course groups: each CourseDetail holds a list of MemberAlbum entries, and all of them
 * are Parcelable so the whole tree can travel in one Parcel. Writing the outer object writes
 * userLocation and then each CourseDetail, which writes its own fields and its MemberAlbum list.
 * Reading rebuilds the same nesting through each class's CREATOR, so read and write orders must
 * match at every level.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MemberAlbumPages implements Parcelable {
    public MemberAlbumPages() {
    }

    public int userLocation;
    public List<CourseDetail> objects;

    @Keep
    public static class CourseDetail implements Parcelable {
        public CourseDetail() {

        }

        public String description;
        public String id;
        public int status;
        public String tagId;
        public String title;
        public List<MemberAlbum> courseList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.description);
            dest.writeString(this.id);
            dest.writeInt(this.status);
            dest.writeString(this.tagId);
            dest.writeString(this.title);
            // writeTypedList writes the list size and then each MemberAlbum's fields; a null list
            // is recorded as size -1, so createTypedArrayList later gives back null for it.
            dest.writeTypedList(this.courseList);
        }

        protected CourseDetail(Parcel in) {
            this.description = in.readString();
            this.id = in.readString();
            this.status = in.readInt();
            this.tagId = in.readString();
            this.title = in.readString();
            // Depends on MemberAlbum.CREATOR agreeing with MemberAlbum.writeToParcel; a change to
            // either side breaks this read.
            this.courseList = in.createTypedArrayList(MemberAlbum.CREATOR);
        }

        public static final Creator<CourseDetail> CREATOR = new Creator<CourseDetail>() {
            @Override
            public CourseDetail createFromParcel(Parcel source) {
                return new CourseDetail(source);
            }

            @Override
            public CourseDetail[] newArray(int size) {
                return new CourseDetail[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userLocation);
        dest.writeTypedList(this.objects);
    }

    protected MemberAlbumPages(Parcel in) {
        this.userLocation = in.readInt();
        // Rebuilds each CourseDetail through its CREATOR, which in turn nests the MemberAlbum
        // reads.
        this.objects = in.createTypedArrayList(CourseDetail.CREATOR);
    }

    public static final Creator<MemberAlbumPages> CREATOR = new Creator<MemberAlbumPages>() {
        @Override
        public MemberAlbumPages createFromParcel(Parcel source) {
            return new MemberAlbumPages(source);
        }

        @Override
        public MemberAlbumPages[] newArray(int size) {
            return new MemberAlbumPages[size];
        }
    };
}
