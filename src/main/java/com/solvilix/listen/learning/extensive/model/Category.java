/*
 * Holds a category's id and title, built from an ExtensiveCategory by to() or rebuilt from a
 * Parcel. The private no-argument constructor means these are the only two ways to get one, and
 * writeToParcel must write fields in the same order the Parcel constructor reads them.
 */
package com.solvilix.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.listen.common.model.ExtensiveCategory;

/**
 * 学段下的目录
 */
public class Category implements Parcelable {

    public String id;
    public String title;

    private Category() {
    }

    /**
     * Copies both fields across and keeps no reference to the source object.
     */
    public static Category to(ExtensiveCategory extensiveCategory) {
        Category category = new Category();
        category.id = extensiveCategory.id;
        category.title = extensiveCategory.title;
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order, id then title, is the read order in Category(Parcel); changing one
        // without the other swaps the values.
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    protected Category(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
