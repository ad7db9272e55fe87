/*
 * A story's id, title, summary and content, together with its author.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class CheckinStory extends Model {
    /**
     * Inside this class, Author resolves to this nested type, not to the package-level Author used
     * by other models.
     */
    public class Author extends Model {
        public String avatar;
        public String username;
    }
    public long id;
    public Author author;
    public String content;
    public String title;
    public String summary;
}
