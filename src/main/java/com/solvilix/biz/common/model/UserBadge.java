/*
 * Holds one user badge and lets Android pass it between components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in the same order. If either
 * side changes, the other must change in the same way.
 */
package com.solvilix.biz.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.base.http.Model;

public class UserBadge extends Model implements Parcelable {
    public Long id;
    public String img;
    public String title;
    public String description;
    public BadgeStatus status;
    /** 徽章类型名 */
    public String badgeTypeName;

    /** 是否是隐藏徽章 */
    public boolean isHidden;

    public UserBadge() {}

    public enum BadgeStatus {
        ATTAINED, // 已获得
        DEFERRED, // 待获得
        UNATTAINED, // 不可获得
        OTHERS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is a boxed Long, so a null id throws here when it is unboxed.
        dest.writeLong(id);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(description);
        // The status is sent as its ordinal, so status must be non-null. Reading it back with
        // values()[ordinal] depends on both sides using the same enum constant order.
        dest.writeInt(status.ordinal());
        dest.writeString(badgeTypeName);
        // The boolean is sent as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(isHidden ? 1 : 0);
    }

    public static final Parcelable.Creator<UserBadge> CREATOR = new Parcelable.Creator<UserBadge>() {
        public UserBadge createFromParcel(Parcel source) {
            UserBadge userBadge = new UserBadge();
            userBadge.id = source.readLong();
            userBadge.img = source.readString();
            userBadge.title = source.readString();
            userBadge.description = source.readString();
            userBadge.status = BadgeStatus.values()[source.readInt()];
            userBadge.badgeTypeName = source.readString();
            userBadge.isHidden = source.readInt() == 1;
            return userBadge;
        }

        public UserBadge[] newArray(int size) {
            return new UserBadge[size];
        }
    };

}
