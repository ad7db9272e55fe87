/*
 * A help category's id, name and slug, with its articles listed by id, title and slug.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class HelpCategory extends Model {

    public class Article extends Model {
        public long id;
        public String title;
        public String slug;
    }
    public long id;
    public String name;
    public String slug;
    public List<Article> articles;

}
