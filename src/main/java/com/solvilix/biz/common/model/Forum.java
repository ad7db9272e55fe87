/*
 * A forum's id, title, description, icon, slug and a long count named posts.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Forum extends Model {
    public long id;
    public String title;
    public String description;
    public String icon;
    public String slug;
    public long posts;
}
