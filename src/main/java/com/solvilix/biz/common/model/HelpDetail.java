/*
 * A help article's id and slug, with its title, content, HTML content and summary held in a nested
 * Detail.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class HelpDetail extends Model {

    public class Detail extends Model {
        public String title;
        public String content;
        public String contentHtml;
        public String summary;
    }

    public long id;
    public String slug;
    public Detail content;
}
