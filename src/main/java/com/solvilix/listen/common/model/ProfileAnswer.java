/*
 * Answer option for a profile question, Parcelable so it can travel inside
 * ProfileQuestion.answers. All five fields are strings, written and read in the same order.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ProfileAnswer implements Parcelable {

    public ProfileAnswer() {

    }

    public String content;
    public String icon;
    public String id;
    public String questionId;
    public String subQuestionId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.icon);
        dest.writeString(this.id);
        dest.writeString(this.questionId);
        dest.writeString(this.subQuestionId);
    }

    protected ProfileAnswer(Parcel in) {
        this.content = in.readString();
        this.icon = in.readString();
        this.id = in.readString();
        this.questionId = in.readString();
        this.subQuestionId = in.readString();
    }

    /**
     * ProfileQuestion uses this through createTypedArrayList to rebuild its answers list.
     */
    public static final Parcelable.Creator<ProfileAnswer> CREATOR = new Parcelable.Creator<ProfileAnswer>() {
        @Override
        public ProfileAnswer createFromParcel(Parcel source) {
            return new ProfileAnswer(source);
        }

        @Override
        public ProfileAnswer[] newArray(int size) {
            return new ProfileAnswer[size];
        }
    };
}
