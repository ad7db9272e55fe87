/*
 * Profile question carrying its options as ProfileAnswer objects and the user's picks as answer
 * ids; the class only stores them and checks no limits. The whole object, nested answers included,
 * travels through one Parcel, with write and read kept in the same field order.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ProfileQuestion implements Parcelable {

    public ProfileQuestion() {

    }

    public String content;
    public String icon;
    public String id;
    public boolean isSub;
    public int maxAnsNum;//最多选择个数
    public int ansRowNum;//答案每行显示个数
    public String tip;//多选提示
    public List<ProfileAnswer> answers;
    public List<String> userAnswerIds;//用户选择的答案id

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.icon);
        dest.writeString(this.id);
        // isSub is sent as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isSub ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxAnsNum);
        dest.writeInt(this.ansRowNum);
        dest.writeString(this.tip);
        // answers are written through each ProfileAnswer's writeToParcel and userAnswerIds as a
        // string list; the constructor reads them back in the same order with createTypedArrayList
        // and createStringArrayList.
        dest.writeTypedList(this.answers);
        dest.writeStringList(this.userAnswerIds);
    }

    protected ProfileQuestion(Parcel in) {
        this.content = in.readString();
        this.icon = in.readString();
        this.id = in.readString();
        this.isSub = in.readByte() != 0;
        this.maxAnsNum = in.readInt();
        this.ansRowNum = in.readInt();
        this.tip = in.readString();
        this.answers = in.createTypedArrayList(ProfileAnswer.CREATOR);
        this.userAnswerIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ProfileQuestion> CREATOR = new Parcelable.Creator<ProfileQuestion>() {
        @Override
        public ProfileQuestion createFromParcel(Parcel source) {
            return new ProfileQuestion(source);
        }

        @Override
        public ProfileQuestion[] newArray(int size) {
            return new ProfileQuestion[size];
        }
    };
}
