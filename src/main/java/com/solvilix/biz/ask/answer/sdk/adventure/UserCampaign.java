/*
 * Campaign entry with an image name, a link, an id and image URLs. sameAs compares it field by
 * field with another instance of exactly the same class.
 */
package com.solvilix.biz.ask.answer.sdk.adventure;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.List;

@Keep
public class UserCampaign {
    public String imageName;
    public String url;
    public String id;
    public List<String> imageUrls;

    /**
     * 是否和 newObj 是同样的
     *
     * @param newObj 新的对象
     */
    public boolean sameAs(UserCampaign newObj) {
        if (this == newObj) return true;
        if (newObj == null || getClass() != newObj.getClass()) return false;

        // TextUtils.equals treats two nulls as equal. For imageUrls, null against an empty list
        // gives false, while two equal lists give true.
        if (TextUtils.equals(id, newObj.id) &&
                TextUtils.equals(imageName, newObj.imageName) &&
                TextUtils.equals(url, newObj.url) &&
                (imageUrls != null ? imageUrls.equals(newObj.imageUrls) : newObj.imageUrls == null)) {
            return true;
        } else {
            return false;
        }
    }
}
