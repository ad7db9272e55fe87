/*
 * Holds one help category, with its id, name and slug, and the help articles listed under it.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;

public class HelpCategory extends Model {

    public long id;
    public String name;
    public String slug;

    public ArrayList<Article> articles;

    /**
     * This inner Article is separate from the top-level Article model, and each instance is bound
     * to an enclosing HelpCategory.
     */
    public class Article extends Model {
        public long id;
        public long categoryId;
        public String title;
        public String slug;
        public boolean isInUse;
    }
}
