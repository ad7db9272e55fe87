/*
 * Pairs an Android Uri with a selection flag; both are set in the constructor and can be changed
 * through setters, and the class has no Model base.
 */
package com.solvilix.community.model;

import android.net.Uri;

public class UploadImageInfo {

    private Uri mUri;
    private boolean mIsSelected = false;

    public UploadImageInfo(Uri uri, boolean isSelected) {
        mUri = uri;
        mIsSelected = isSelected;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean state) {
        mIsSelected = state;
    }
}
