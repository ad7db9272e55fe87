/*
 * Contract between a presenter and a screen that lists apps: it toggles a loading indicator, takes
 * a click listener keyed by a string identifier and shows FamilyData rows built from App records.
 */
package com.solvilix.biz.misc.view;

import com.solvilix.base.http.Model;
import com.solvilix.api.mobile.model.App;

import java.util.List;

public interface ISolvilixFamilyView {

    void showLoading();

    void setFamilyClickListener(FamilyClickListener familyClickListener);

    void showFamilies(List<FamilyData> families);

    void hideLoading();

    public static interface FamilyClickListener {
        public void onFamilyClick(String identifier);
    }

    public static class FamilyData extends Model {
        public String imageUrl;
        public String title;
        public String description;
        public String identifier;

        /**
         * Copies icon URL, name and slogan for display; the app's code name becomes the row's
         * identifier.
         */
        public FamilyData(App app) {
            this.imageUrl = app.iconUrl;
            this.title = app.name;
            this.description = app.slogan;
            this.identifier = app.codeName;
        }
    }

}
