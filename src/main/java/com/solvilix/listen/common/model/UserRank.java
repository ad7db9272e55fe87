/*
 * Rank entry with avatar, nickname and listen, speak and total sentence counts, parcelled so it
 * can pass between Android components.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserRank implements Parcelable {

  public String avatarUrl;
  public int listenSentenceCount;
  public String nickname;
  public int speakSentenceCount;
  public int totalSentenceCount;

  /**
   * Reads mirror writeToParcel's order: string, int, string, int, int. Changing one side alone
   * scrambles the fields.
   */
  protected UserRank(Parcel in) {
    avatarUrl = in.readString();
    listenSentenceCount = in.readInt();
    nickname = in.readString();
    speakSentenceCount = in.readInt();
    totalSentenceCount = in.readInt();
  }

  public UserRank() {

  }

  /**
   * Android reads this static CREATOR to rebuild single instances and arrays.
   */
  public static final Creator<UserRank> CREATOR = new Creator<UserRank>() {
    @Override
    public UserRank createFromParcel(Parcel in) {
      return new UserRank(in);
    }

    @Override
    public UserRank[] newArray(int size) {
      return new UserRank[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(avatarUrl);
    dest.writeInt(listenSentenceCount);
    dest.writeString(nickname);
    dest.writeInt(speakSentenceCount);
    dest.writeInt(totalSentenceCount);
  }
}
