/*
 * A page of comments with total and ipp; each comment has content, a time, its author and a target
 * user.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class FootprintCommentPage extends Model {

    public class Comment extends Model {

        /**
         * User and ToUser have the same fields but are separate types, so one cannot be assigned
         * to the other; inside Comment, User means this nested class.
         */
        public class User extends Model {
            public long id;
            public String username;
            public String nickname;
            public String avatar;
        }

        public class ToUser extends Model {
            public long id;
            public String username;
            public String nickname;
            public String avatar;
        }
        public long id;
        public String content;
        public String time;
        public User user;
        public ToUser toUser;
    }

    public int total;
    public int ipp;
    public List<Comment> comments;
}
