/*
 * Forum summary with id, slug, title, description, icon and post count.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

@Keep
public class Forum {
    public long id;
    public String slug;
    public String title;
    public String description;
    public String icon;
    public long posts;
}
