/*
 * Converts an extensive section and its categories into a Parcelable UI model, and reports its id
 * through SectionIdProvider. Category conversion happens once, in to(...). The Parcel constructor
 * must read fields in the order writeToParcel writes them, with the category list last.
 */
package com.solvilix.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.Promotion;
import com.solvilix.listen.common.model.SectionIdProvider;

import java.util.ArrayList;
import java.util.List;

public class Section implements Parcelable, SectionIdProvider {

    public String id;
    public String title;
    public String icon;
    public List<Category> categories;
    public Promotion promotion;
    public String markerUrl;
    public String uniqueMarkerKey;

    private Section() {
    }

    public static Section to(ExtensiveSection extensiveSection,
                             List<ExtensiveCategory> categories,
                             Promotion promotion) {
        Section section = new Section();
        section.id = extensiveSection.id;
        section.icon = extensiveSection.iconUrl;
        section.title = extensiveSection.title;
        section.markerUrl = extensiveSection.markerUrl;
        section.uniqueMarkerKey = extensiveSection.uniqueMarkerKey;
        section.categories = new ArrayList<>();
        // A null categories argument ends the loop before any get call, leaving an empty but
        // non-null list. Each entry is converted by Category.to in its original order.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            section.categories.add(Category.to(categories.get(i)));
        }
        section.promotion = promotion;
        return section;
    }

    /**
     * Convenience overload for sections without a promotion; promotion is left null.
     */
    public static Section to(ExtensiveSection extensiveSection,
                             List<ExtensiveCategory> categories) {
        return to(extensiveSection, categories, null);
    }

    @Override
    public String getSectionId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        // writeParcelable handles a null promotion, which is read back as null.
        dest.writeParcelable(this.promotion, flags);
        dest.writeString(this.markerUrl);
        dest.writeString(this.uniqueMarkerKey);
        // Written last and read back last with Category.CREATOR, so every element must be a
        // Category. A null list round-trips as null, although to(...) never produces one.
        dest.writeTypedList(this.categories);
    }

    protected Section(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.markerUrl = in.readString();
        this.uniqueMarkerKey = in.readString();
        this.categories = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
