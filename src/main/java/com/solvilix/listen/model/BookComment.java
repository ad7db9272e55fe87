/*
 * Holds one page of book comments: ipp, total and the comments, each with votes, whether it was
 * voted, and its author as a nested User.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class BookComment extends Model {

    public int ipp;
    public int total;
    public List<Comment> comments;

    /**
     * Non-static inner class, so each instance is tied to an enclosing BookComment.
     */
    public class Comment extends Model {
        public long id;
        public String title;
        public String content;
        public int numVote;
        public boolean voted;
        public long bookId;
        public String createTime;
        public User user;
    }

    public class User extends Model {
        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }
}
