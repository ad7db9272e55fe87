/*
 * Holds one help article: slug, ids, an isInUse flag, and a Detail with plain content, summary,
 * title and contentHtml.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class HelpDetail extends Model {

    public class Detail extends Model {
        public String content;
        public String summary;
        public String title;
        public String contentHtml;
    }

    public Detail content;
    public String slug;
    public long id;
    public long categoryId;
    public boolean isInUse;
}
