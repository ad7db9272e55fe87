/*
 * Carries a rank number and a list of ranked users for a sentence across Android Parcel
 * boundaries.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SentenceRankInfo implements Parcelable {
    public static final Creator<SentenceRankInfo> CREATOR = new Creator<SentenceRankInfo>() {
        @Override
        public SentenceRankInfo createFromParcel(Parcel in) {
            return new SentenceRankInfo(in);
        }

        @Override
        public SentenceRankInfo[] newArray(int size) {
            return new SentenceRankInfo[size];
        }
    };
    public List<UserRank> rankUsers;
    public int userRank;

    public SentenceRankInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is userRank, then rankUsers; the Parcel constructor reads in the same
        // order, and changing one side without the other corrupts both fields.
        dest.writeInt(this.userRank);
        dest.writeList(this.rankUsers);
    }

    protected SentenceRankInfo(Parcel in) {
        this.userRank = in.readInt();
        // readList appends into an existing list, so a fresh ArrayList is created first;
        // UserRank's class loader lets the list entries be unmarshalled.
        this.rankUsers = new ArrayList();
        in.readList(this.rankUsers, UserRank.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
