/*
 * Forum attached to a team, with the same fields as Forum; Team and Group use it.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class TeamForum {
    public long id;
    public String slug;
    public String title;
    public String description;
    public String icon;
    public long posts;
}
