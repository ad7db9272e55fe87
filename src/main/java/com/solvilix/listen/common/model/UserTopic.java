/*
 * Per-user topic progress: a check-in status from the four constants, used time, check-in date,
 * scores and a rank value. It is parcelled so it can pass between Android components.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserTopic implements Parcelable {


  /**
   * Codes for status, running from no check-in to a speaking check-in.
   */
  public static final int UNCHECKIN = 0;
  public static final int CHECKIN = 1;
  public static final int TRAINING_CHECKIN = 2;
  public static final int SPEAKING_CHECKIN = 3;

  public String userId;
  public String topicId;
  public String bundleId;
  public int status;
  public int usedTime;
  public String checkinDate;
  public int blindScore;
  public int trainedScore;
  public double avgTrainedScore;
  public double scoreRank;

  /**
   * Reads mirror writeToParcel's order, ending with the two doubles. Each read must keep the type
   * and position of its matching write.
   */
  protected UserTopic(Parcel in) {
    userId = in.readString();
    topicId = in.readString();
    bundleId = in.readString();
    status = in.readInt();
    usedTime = in.readInt();
    checkinDate = in.readString();
    blindScore = in.readInt();
    trainedScore = in.readInt();
    avgTrainedScore = in.readDouble();
    scoreRank = in.readDouble();
  }

  public UserTopic() {
  }

  /**
   * Static CREATOR used by Android to rebuild instances and arrays from a Parcel.
   */
  public static final Creator<UserTopic> CREATOR = new Creator<UserTopic>() {
    @Override
    public UserTopic createFromParcel(Parcel in) {
      return new UserTopic(in);
    }

    @Override
    public UserTopic[] newArray(int size) {
      return new UserTopic[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userId);
    dest.writeString(topicId);
    dest.writeString(bundleId);
    dest.writeInt(status);
    dest.writeInt(usedTime);
    dest.writeString(checkinDate);
    dest.writeInt(blindScore);
    dest.writeInt(trainedScore);
    dest.writeDouble(avgTrainedScore);
    dest.writeDouble(scoreRank);
  }
}
