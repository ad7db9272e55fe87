/*
 * Pairs a user topic with its topic info so both can travel through an Intent or Bundle as one
 * Parcelable.
 */
package com.solvilix.listen.learning.grammy.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.UserTopic;

@Keep
public class UserTopicInfoRes implements Parcelable {
    public UserTopic userTopic;
    public TopicInfoRes topicInfoRes;

    public UserTopicInfoRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes userTopic first, then topicInfoRes. The Parcel constructor must read in the same
        // order. A null field is written as a null marker and read back as null.
        dest.writeParcelable(this.userTopic, flags);
        dest.writeParcelable(this.topicInfoRes, flags);
    }

    protected UserTopicInfoRes(Parcel in) {
        // Each read uses the class loader of its own type, so the nested Parcelable classes can be
        // resolved when the parcel is unpacked.
        this.userTopic = in.readParcelable(UserTopic.class.getClassLoader());
        this.topicInfoRes = in.readParcelable(TopicInfoRes.class.getClassLoader());
    }

    public static final Creator<UserTopicInfoRes> CREATOR = new Creator<UserTopicInfoRes>() {
        @Override
        public UserTopicInfoRes createFromParcel(Parcel source) {
            return new UserTopicInfoRes(source);
        }

        @Override
        public UserTopicInfoRes[] newArray(int size) {
            return new UserTopicInfoRes[size];
        }
    };
}
