/*
 * Holds a help entry's id, slug, category and in-use flag, with its title, text, HTML text and
 * summary in the nested Detail.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class HelpDetail extends Model{
    public long id;
    public String slug;
    public long categoryId;
    public boolean isInUse;
    public Detail content;

    public class Detail extends Model {
        public String title;
        public String content;
        public String contentHtml;
        public String summary;
    }
}
