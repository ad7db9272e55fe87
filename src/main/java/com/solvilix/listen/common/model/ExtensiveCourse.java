/*
 * Carries one course's display fields and lets it be written to and rebuilt from an Android
 * Parcel.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExtensiveCourse implements Parcelable {

  public String id;
  public String description;
  public String cover;
  public String title;
  public int lessonCount;
  public int subscribeNum;
  public String banner;
  public boolean memberOnly;
  public boolean isOral;

  /**
   * This no-arg constructor leaves every field at its default; HomeRecommendItem.asCourse uses it
   * and then fills most of the fields.
   */
  public ExtensiveCourse() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the read order in the Parcel constructor field for field. A
    // mismatch shifts every later value.
    dest.writeString(this.id);
    dest.writeString(this.description);
    dest.writeString(this.cover);
    dest.writeString(this.title);
    dest.writeInt(this.lessonCount);
    dest.writeInt(this.subscribeNum);
    dest.writeString(this.banner);
    // Each boolean is written as one byte, 1 for true and 0 for false. It is read back as true for
    // any non-zero byte.
    dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads the fields back in the order writeToParcel wrote them: id, description, cover, title,
   * both counts, banner, then the two flag bytes.
   */
  protected ExtensiveCourse(Parcel in) {
    this.id = in.readString();
    this.description = in.readString();
    this.cover = in.readString();
    this.title = in.readString();
    this.lessonCount = in.readInt();
    this.subscribeNum = in.readInt();
    this.banner = in.readString();
    this.memberOnly = in.readByte() != 0;
    this.isOral = in.readByte() != 0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild single instances and typed arrays from a
   * Parcel.
   */
  public static final Parcelable.Creator<ExtensiveCourse> CREATOR = new Parcelable.Creator<ExtensiveCourse>() {
    @Override
    public ExtensiveCourse createFromParcel(Parcel source) {
      return new ExtensiveCourse(source);
    }

    @Override
    public ExtensiveCourse[] newArray(int size) {
      return new ExtensiveCourse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
