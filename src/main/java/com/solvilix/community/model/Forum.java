/*
 * Describes one forum: id, slug, title, description, icon, ordering, and long counts of threads
 * and posts.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Forum extends Model {
    public long id;
    public String slug;
    public String title;
    public String description;
    public long threads;
    public long posts;
    public String icon;
    public String ordering;
}
