/*
 * Holds a tab's title and id, and makes them Parcelable by writing and reading the two strings in
 * the same order.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CategoryTabData implements Parcelable {

    public String title;

    public String id;

    public CategoryTabData() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.id);
    }

    public CategoryTabData(String title, String id) {
        this.title = title;
        this.id = id;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Changing the order on only one side
     * would swap title and id.
     */
    protected CategoryTabData(Parcel in) {
        this.title = in.readString();
        this.id = in.readString();
    }

    public static final Creator<CategoryTabData> CREATOR = new Creator<CategoryTabData>() {
        public CategoryTabData createFromParcel(Parcel source) {
            return new CategoryTabData(source);
        }

        public CategoryTabData[] newArray(int size) {
            return new CategoryTabData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
