/*
 * Note returned for a topic, carrying its author as a nested Author model, a like count and a
 * review flag.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class UserNoteRes extends Model {

    /**
     * Values the status string may hold; status itself is kept as a plain string.
     */
    public static final String STATUS_NORMAL = "NORMAL";
    public static final String STATUS_LIKED = "LIKED";

    public String id;
    public String content;
    public String userId;
    public String createdAt;
    public String topicId;
    public boolean inReview;
    public String status;
    public Author author;
    public int likedCount;
    public String otherUserAttitude;

    public static class Author extends Model {

        public String id;
        public String avatar;
        public String nickname;


    }
}
