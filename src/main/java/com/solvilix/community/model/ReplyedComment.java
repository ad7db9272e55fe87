/*
 * Holds one comment with its id, text and time, the id and title of its article, and ToUser and
 * User summaries of id, username, nickname and avatar.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class ReplyedComment extends Model {
    public class ToUser extends Model {
        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }
    public class User extends Model {
        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }
    public long articleId;
    public String articleTitle;
    public ToUser toUser;
    public String content;
    public String time;
    public User user;
    public long id;
}
