/*
 * Holds one page of book comments: a total, an ipp value and the comment list, each comment with
 * its author, vote count and voted flag.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class BookComment extends Model {

    public int total;
    public int ipp;
    public List<Comment> comments;

    /**
     * Comment and User are inner (non-static) classes, so each instance is bound to an enclosing
     * BookComment instance.
     */
    public class Comment extends Model {
        public long id;
        public String title;
        public String content;

        public String createTime;

        public long bookId;

        public User user;

        public int numVote;

        public boolean voted;
    }

    public class User extends Model {
        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }
}
