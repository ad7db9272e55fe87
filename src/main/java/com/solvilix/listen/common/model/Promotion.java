/*
 * Promotion banner with image, redirect URL and its type, id and title, passed between components
 * as a Parcelable.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Promotion implements Parcelable {

    public Promotion() {

    }

    public String imageUrl;
    public Integer redirectUrlType;
    public String id;
    public String redirectUrl;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        // redirectUrlType is a boxed Integer that may be null, so writeValue is used: it stores a
        // type tag before the value, which lets readValue return either null or the Integer, while
        // writeInt would throw on unboxing null.
        dest.writeValue(this.redirectUrlType);
        dest.writeString(this.id);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.title);
    }

    protected Promotion(Parcel in) {
        this.imageUrl = in.readString();
        // The cast matches what writeValue stored, and this read must sit at the same position as
        // the write, after imageUrl and before id.
        this.redirectUrlType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.redirectUrl = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
