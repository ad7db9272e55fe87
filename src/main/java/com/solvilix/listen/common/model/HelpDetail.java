/*
 * Holds one help entry's ids, slug and in-use flag. Its text sits in a nested Detail that has both
 * plain and HTML content.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class HelpDetail extends Model {
    public long id;
    public long categoryId;
    public String slug;
    public boolean isInUse;

    public Detail content;

    public class Detail extends Model {
        public String title;
        public String summary;
        public String content;
        public String contentHtml;
    }
}
