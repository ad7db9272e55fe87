/*
 * Describes a study plan, with its text, cover, pricing flags, status, goals and a list of items,
 * and moves it through an Android Parcel. StudyPlan, Item and Catalog each write their fields in
 * one order and read them back in the same order in their Parcel constructors. Items travel as a
 * typed list of Item, and each Item carries its catalog as a typed list of Catalog, so the whole
 * tree is rebuilt in one pass.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyPlan implements Parcelable {
    /**
     * Codes named for a user's plan state; userStatus is a plain int, and nothing in this class
     * checks it against them.
     */
    public static final int PLAN_COMPLETE = 2;
    public static final int PLAN_IN_PROGRESS = 1;
    public static final int PLAN_NOT_JOIN = 0;
    public static final Creator<StudyPlan> CREATOR = new Creator<StudyPlan>() {
        @Override
        public StudyPlan createFromParcel(Parcel in) {
            return new StudyPlan(in);
        }

        @Override
        public StudyPlan[] newArray(int size) {
            return new StudyPlan[size];
        }
    };
    /**
     * Codes named for plan kinds; type is a plain int, stored and parceled without checks.
     */
    public static final int PLAN_TYPE_ALBUM = 1;
    public static final int PLAN_TYPE_INTENSIVE = 2;
    public int avgDuration;
    public String badgeId;
    public String color;
    public String cover;
    public String description;
    public List<String> difficulties;
    public int duration;
    public String id;
    public List<Item> items;
    public boolean isFree;
    public boolean isSeparatelyPriced;
    public String level;
    public List<String> landingPageUrls;
    public String productId;
    public String title;
    public int type;
    public List<String> subGoals;
    public int userStatus;
    public String redirectUrl;
    public int joinedCount;

    /**
     * A titled entry inside an Item; its two strings make up its whole parcel, id first.
     */
    public static class Catalog implements Parcelable {
        public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
            @Override
            public Catalog createFromParcel(Parcel in) {
                return new Catalog(in);
            }

            @Override
            public Catalog[] newArray(int size) {
                return new Catalog[size];
            }
        };
        public String id;
        public String title;

        public Catalog() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
        }

        protected Catalog(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One entry in a plan; its catalog list is written last, after all single fields.
     */
    public static class Item implements Parcelable {
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
        public String cover;
        public List<Catalog> catalog;
        public int duration;
        public String id;
        public String objectId;
        public String planId;
        public String title;
        public int type;

        public Item() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cover);
            dest.writeInt(this.duration);
            dest.writeString(this.id);
            dest.writeString(this.objectId);
            dest.writeString(this.planId);
            dest.writeString(this.title);
            dest.writeInt(this.type);
            // writeTypedList calls writeToParcel on each Catalog, and createTypedArrayList
            // rebuilds them through Catalog.CREATOR; a null list is written as a length of -1 and
            // read back as null.
            dest.writeTypedList(this.catalog);
        }

        protected Item(Parcel in) {
            this.cover = in.readString();
            this.duration = in.readInt();
            this.id = in.readString();
            this.objectId = in.readString();
            this.planId = in.readString();
            this.title = in.readString();
            this.type = in.readInt();
            this.catalog = in.createTypedArrayList(Catalog.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public StudyPlan() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.avgDuration);
        dest.writeString(this.badgeId);
        dest.writeString(this.color);
        dest.writeString(this.cover);
        dest.writeString(this.description);
        dest.writeInt(this.duration);
        dest.writeString(this.id);
        // Booleans go out as one byte each, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSeparatelyPriced ? (byte) 1 : (byte) 0);
        dest.writeString(this.level);
        dest.writeString(this.productId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.userStatus);
        // Lists come after all single values; the constructor reads difficulties, items,
        // landingPageUrls and subGoals in this same order, and a null list stays null after the
        // round trip.
        dest.writeStringList(this.difficulties);
        dest.writeTypedList(this.items);
        dest.writeStringList(this.landingPageUrls);
        dest.writeStringList(this.subGoals);
        // The last two values; any field added must take the same position in the constructor as
        // here, or every value after it is read into the wrong field.
        dest.writeString(this.redirectUrl);
        dest.writeInt(this.joinedCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads each value in writeToParcel's order; for example, swapping the reads of type and
     * userStatus would put each one's value into the other without any error.
     */
    protected StudyPlan(Parcel in) {
        this.avgDuration = in.readInt();
        this.badgeId = in.readString();
        this.color = in.readString();
        this.cover = in.readString();
        this.description = in.readString();
        this.duration = in.readInt();
        this.id = in.readString();
        this.isFree = in.readByte() != (byte) 0;
        this.isSeparatelyPriced = in.readByte() != (byte) 0;
        this.level = in.readString();
        this.productId = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.userStatus = in.readInt();
        this.difficulties = in.createStringArrayList();
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.landingPageUrls = in.createStringArrayList();
        this.subGoals = in.createStringArrayList();
        this.redirectUrl = in.readString();
        this.joinedCount = in.readInt();
    }
}
