/*
 * Short topic entry carrying titles, cover, a trial flag and a status from the four progress
 * codes. It is parcelled so it can pass between Android components.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserSlimTopic implements Parcelable {

  public static final int UN_FINISHED = 0;
  public static final int FINISHED_VIDEO = 1;// 看视频
  public static final int FINISHED_TRAIN = 2;// 长难句精听
  public static final int FINISHED_SPEAK = 3;// 开口说


  public String bundleId;
  public String cover;
  public String cnTitle;
  public String enTitle;
  public String id;
  public int status;
  public boolean isTrial;

  /**
   * Counts as finished from FINISHED_TRAIN up. Status 2 or 3 gives true, while 0 (unfinished) and
   * 1 (video only) give false.
   */
  public boolean isTopicFinish() {
    return status > 1;
  }

  /**
   * Reads follow writeToParcel's order. isTrial travels as one byte, where nonzero means true.
   */
  protected UserSlimTopic(Parcel in) {
    bundleId = in.readString();
    cover = in.readString();
    cnTitle = in.readString();
    enTitle = in.readString();
    id = in.readString();
    status = in.readInt();
    isTrial = in.readByte() != 0;
  }

  public UserSlimTopic() {

  }

  /**
   * Static CREATOR that Android uses to rebuild instances and arrays from a Parcel.
   */
  public static final Creator<UserSlimTopic> CREATOR = new Creator<UserSlimTopic>() {
    @Override
    public UserSlimTopic createFromParcel(Parcel in) {
      return new UserSlimTopic(in);
    }

    @Override
    public UserSlimTopic[] newArray(int size) {
      return new UserSlimTopic[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(bundleId);
    dest.writeString(cover);
    dest.writeString(cnTitle);
    dest.writeString(enTitle);
    dest.writeString(id);
    dest.writeInt(status);
    dest.writeByte((byte) (isTrial ? 1 : 0));
  }
}
