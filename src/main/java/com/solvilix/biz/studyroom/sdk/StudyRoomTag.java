/*
 * A tag with category, images and share data; tags are equal when their ids match, null ids
 * included.
 */
package com.solvilix.biz.studyroom.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

import java.util.List;

@Keep
public class StudyRoomTag {

    public String id;
    public String name;
    public String description;
    public int category;
    public List<String> imgUrls;
    public StudyRoomShareText shareText;

    public ShareUrls shareUrls;

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals returns true for two null ids, so two tags that both lack an id compare
        // equal.
        return obj instanceof StudyRoomTag && TextUtils.equals(id, ((StudyRoomTag) obj).id);
    }

    @Override
    public int hashCode() {
        // must agree with equals(), which compares ids only
        return id != null ? id.hashCode() : 0;
    }
}
