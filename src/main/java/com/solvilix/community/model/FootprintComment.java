/*
 * Holds a page of comments with total and ipp counts; each Comment carries its text, time and two
 * user summaries, ToUser and User.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class FootprintComment extends Model {
    public int total;
    public int ipp;
    public List<Comment> comments;

    public class Comment extends Model {
        public long id;
        public ToUser toUser;
        public String content;
        public String time;
        public User user;

        /**
         * ToUser and User declare the same four fields but are separate types, so a value of one
         * cannot be assigned to the other.
         */
        public class ToUser extends Model {
            public long id;
            public String avatar;
            public String nickname;
            public String username;
        }

        public class User extends Model {
            public long id;
            public String avatar;
            public String nickname;
            public String username;
        }
    }
}
