/*
 * Holds a help category's id, name and slug with its articles; inside this class the name Article
 * means the inner class, not the package's Article model.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.ArrayList;

public class HelpCategory extends Model{

    public long id;
    public String name;
    public String slug;
    public ArrayList<Article> articles;

    public class Article extends Model {
        public long id;
        public String title;
        public String slug;
        public long categoryId;
        public boolean isInUse;
    }
}
