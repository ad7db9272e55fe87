/*
 * An FAQ entry's id, title and content, with targetArticle describing a linked article through the
 * nested Meta.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class FAQDetail extends Model {

    public class Meta extends Model {
        public long id;
        public String title;
        public String slug;
        public String url;
        public boolean isInUse;

    }

    public long id;
    public String title;
    public String content;
    public Meta targetArticle;
}
