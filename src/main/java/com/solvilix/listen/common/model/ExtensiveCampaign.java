/*
 * Carries one campaign's display fields and lets it be written to and rebuilt from an Android
 * Parcel.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExtensiveCampaign implements Parcelable {

  public String cover;
  public String id;
  public String title;
  public String url;
  public int status;
  public String description;

  /**
   * This no-arg constructor leaves every field at its default; HomeRecommendItem.asCampaign uses
   * it and then fills the fields.
   */
  public ExtensiveCampaign() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the read order in the Parcel constructor. If either side is
    // reordered, every later field is read wrongly.
    dest.writeString(this.cover);
    dest.writeString(this.id);
    dest.writeString(this.title);
    dest.writeString(this.url);
    dest.writeInt(this.status);
    dest.writeString(this.description);
  }

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them: cover, id, title, url,
   * status, description.
   */
  protected ExtensiveCampaign(Parcel in) {
    this.cover = in.readString();
    this.id = in.readString();
    this.title = in.readString();
    this.url = in.readString();
    this.status = in.readInt();
    this.description = in.readString();
  }

  /**
   * Android looks up this static CREATOR field to rebuild single instances and typed arrays from a
   * Parcel.
   */
  public static final Parcelable.Creator<ExtensiveCampaign> CREATOR = new Parcelable.Creator<ExtensiveCampaign>() {
    @Override
    public ExtensiveCampaign createFromParcel(Parcel source) {
      return new ExtensiveCampaign(source);
    }

    @Override
    public ExtensiveCampaign[] newArray(int size) {
      return new ExtensiveCampaign[size];
    }
  };

  @Override
  public int describeContents() {
    // Returning 0 declares no special contents, such as file descriptors, inside the parcel.
    return 0;
  }
}
