/*
 * A badge record that can be passed between Android components as a Parcel. The CREATOR reads the
 * fields back in the exact order writeToParcel writes them, so both methods must change together.
 */
package com.solvilix.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.model.Model;

public class UserBadge extends Model implements Parcelable {

    public static final Parcelable.Creator<UserBadge> CREATOR = new Parcelable.Creator<UserBadge>() {
        @Override
        public UserBadge createFromParcel(Parcel source) {
            UserBadge userBadge = new UserBadge();
            userBadge.id = source.readLong();
            userBadge.img = source.readString();
            userBadge.title = source.readString();
            userBadge.description = source.readString();
            // The status travels as its ordinal and comes back by indexing values(): DEFERRED is
            // written as 1 and read back as values()[1]. Reordering or inserting enum constants
            // changes what existing parcels decode to.
            userBadge.status = BadgeStatus.values()[source.readInt()];
            userBadge.badgeTypeName = source.readString();
            // The boolean travels as an int: 1 means true and any other value means false.
            userBadge.isHidden = source.readInt() == 1;
            return userBadge;
        }

        @Override
        public UserBadge[] newArray(int size) {
            return new UserBadge[size];
        }
    };
    public Long id;
    public String img;
    public String title;
    public String description;
    public BadgeStatus status;
    public String badgeTypeName;
    public boolean isHidden;

    /**
     * The declaration order of these constants is the parcel format for status.
     */
    public enum BadgeStatus {
        ATTAINED, DEFERRED, UNATTAINED, OTHERS
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Both id and status must be set before writing. Unboxing a null id, or calling ordinal()
        // on a null status, throws NullPointerException.
        dest.writeLong(this.id);
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.status.ordinal());
        dest.writeString(this.badgeTypeName);
        dest.writeInt(this.isHidden ? 1 : 0);
    }
}
