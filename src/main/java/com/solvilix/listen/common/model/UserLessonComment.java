/*
 * Lesson comment model that Android can pass between components as a Parcelable. writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserLessonComment implements Parcelable {

  public String avatar;
  public String content;
  public String createdAt;
  public String id;
  public boolean inReview;
  public boolean isVotedUp;
  public String lessonId;
  public String nickname;
  public String userId;
  public boolean isBigMember;
  public int voteAmount;


  /**
   * Reads must follow writeToParcel's order exactly, not the order the fields are declared in. A
   * read out of step would put data into the wrong fields.
   */
  protected UserLessonComment(Parcel in) {
    avatar = in.readString();
    content = in.readString();
    createdAt = in.readString();
    id = in.readString();
    // Booleans travel as one byte, and any nonzero byte reads as true.
    isVotedUp = in.readByte() != 0;
    lessonId = in.readString();
    nickname = in.readString();
    userId = in.readString();
    voteAmount = in.readInt();
    isBigMember = in.readByte() != 0;
    inReview = in.readByte() != 0;
  }

  public UserLessonComment() {
  }

  /**
   * Android looks up this static CREATOR field to rebuild single instances and typed arrays from a
   * Parcel.
   */
  public static final Creator<UserLessonComment> CREATOR = new Creator<UserLessonComment>() {
    @Override
    public UserLessonComment createFromParcel(Parcel in) {
      return new UserLessonComment(in);
    }

    @Override
    public UserLessonComment[] newArray(int size) {
      return new UserLessonComment[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(avatar);
    dest.writeString(content);
    dest.writeString(createdAt);
    dest.writeString(id);
    dest.writeByte((byte) (isVotedUp ? 1 : 0));
    dest.writeString(lessonId);
    dest.writeString(nickname);
    dest.writeString(userId);
    // The last three writes (voteAmount, isBigMember, inReview) must stay in step with the
    // constructor's last three reads.
    dest.writeInt(voteAmount);
    dest.writeByte((byte) (isBigMember ? 1 : 0));
    dest.writeByte((byte) (inReview ? 1 : 0));
  }
}
