/*
 * Model for a user's campaign entry, with a check that compares field values rather than object
 * references.
 */
package com.solvilix.api.adventure.model;

import com.solvilix.base.http.Model;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserCampaign extends Model {

    public String id;
    public String url;
    public String imageName;
    public List<String> imageUrls;

    /**
     * 比较两个用户 campaign 是否相同
     */
    public boolean sameAs(UserCampaign another) {
        if (this == another) {
            return true;
        }

        if (another == null || getClass() != another.getClass()) {
            return false;
        }

        // Two campaigns match only when id, imageName and url are equal as strings and imageUrls
        // are equal lists. StringUtils.equals counts two nulls as equal, and the list check does
        // the same when both are null.
        return StringUtils.equals(id, another.id) &&
               StringUtils.equals(imageName, another.imageName) &&
               StringUtils.equals(url, another.url) &&
               (imageUrls != null ? imageUrls.equals(another.imageUrls) : another.imageUrls == null);
    }

}
