/*
 * Holds a help category, its id, name and slug, with a list of Article entries, each tagged with a
 * categoryId and an isInUse flag.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class HelpCategory extends Model {
    public class Article extends Model {
        public String title;
        public String slug;
        public long id;
        public long categoryId;
        public boolean isInUse;
    }

    public long id;
    public String name;
    public String slug;
    public List<Article> articles;
}
