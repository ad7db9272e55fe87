/*
 * Describes a course bundle from the user's point of view: availability, display text and images,
 * topic counts, plan membership and how the user obtained it. It can be passed through an Android
 * Parcel. getStatusBySource turns the source code into a banner label, and isCompleted compares
 * finished topics against total topics. writeToParcel and the Parcel constructor must keep one
 * shared field order. That order follows the write method, not the order of the field
 * declarations.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserBundle implements Parcelable {

    /**
     * 课程来源。0=其他方式，1:购买，2:赠送，3:学完保留 4:VIP权益
     */
    public static final int SOURCE_OTHER = 0;
    public static final int SOURCE_BUY = 1;
    public static final int SOURCE_FREE = 2;
    public static final int SOURCE_KEEP = 3;
    public static final int SOURCE_VIP = 4;


    /**
     * 课程是否可用；原不可用的课程请隐藏并不可学习
     */
    public boolean available;

    /**
     * The id is a string, not a number, so it is parcelled with writeString.
     */
    public String id;

    public String title;

    public String description;

    /**
     * 课程安全信息提示
     */
    public String securityDescription;

    public String level;

    public String cover;

    /**
     * landing page配图
     */
    public String banner;

    public int topicCount;

    public int learningCount;

    public int finishedCount;

    /**
     * 是否在用户计划中
     */
    public boolean inPlan;

    /**
     * 是否是定制有声花园
     */
    public boolean inCustomizedPlan;

    public List<String> landingPageImages;

    public String landingPageUrl;

    public int unlockedCount;

    /**
     * source is expected to be one of the SOURCE_ constants. An out-of-range value is still
     * parcelled unchanged, and getStatusBySource returns an empty label for it.
     */
    public int source;
    public int price;

    /**
     * @return 根据来源返回展示到banner中的文案
     *
     * 练习来源 1:购买，2:赠送，3:学完保留，4:VIP
     */
    public String getStatusBySource() {
        // Maps source 1, 2, 3 and 4 to the labels for purchase, gift, kept after finishing and VIP
        // benefit. SOURCE_OTHER (0) and any unknown value go to the default branch, which returns
        // an empty string, never null.
        String reason;
        switch (source) {
            case SOURCE_BUY:
                reason = "购买";
                break;
            case SOURCE_FREE:
                reason = "赠送";
                break;
            case SOURCE_KEEP:
                reason = "学完保留";
                break;
            case SOURCE_VIP:
                reason = "VIP权益";
                break;
            default:
                reason = "";
                break;
        }
        return reason;
    }

    /**
     * Returns true once finishedCount reaches topicCount. For example, 5 of 5 or 6 of 5 are both
     * true, and 4 of 5 is false. With both values at 0 it also returns true.
     */
    public boolean isCompleted() {
        return finishedCount >= topicCount;
    }

    public UserBundle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // available is written first, as one byte: 1 for true and 0 for false.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.level);
        dest.writeString(this.cover);
        dest.writeString(this.banner);
        dest.writeInt(this.topicCount);
        dest.writeInt(this.learningCount);
        dest.writeInt(this.finishedCount);
        dest.writeByte(this.inPlan ? (byte) 1 : (byte) 0);
        // Written as a string list, so the reader must use createStringArrayList at the same
        // position.
        dest.writeStringList(this.landingPageImages);
        dest.writeString(this.landingPageUrl);
        dest.writeInt(this.unlockedCount);
        dest.writeInt(this.source);
        dest.writeInt(this.price);
        // securityDescription is written last, after price, even though it is declared near the
        // top of the class. The reader mirrors this order.
        dest.writeString(this.securityDescription);
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Any nonzero byte becomes true
     * for available and inPlan.
     */
    protected UserBundle(Parcel in) {
        this.available = in.readByte() != 0;
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.level = in.readString();
        this.cover = in.readString();
        this.banner = in.readString();
        this.topicCount = in.readInt();
        this.learningCount = in.readInt();
        this.finishedCount = in.readInt();
        this.inPlan = in.readByte() != 0;
        this.landingPageImages = in.createStringArrayList();
        this.landingPageUrl = in.readString();
        this.unlockedCount = in.readInt();
        this.source = in.readInt();
        this.price = in.readInt();
        this.securityDescription = in.readString();
    }

    /**
     * The platform calls this factory to rebuild bundles and bundle arrays from a parcel.
     */
    public static final Parcelable.Creator<UserBundle> CREATOR = new Parcelable.Creator<UserBundle>() {
        @Override
        public UserBundle createFromParcel(Parcel source) {
            return new UserBundle(source);
        }

        @Override
        public UserBundle[] newArray(int size) {
            return new UserBundle[size];
        }
    };
}
