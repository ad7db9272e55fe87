/*
 * One reply to a user's comment: who replied, when, the reply text, and the article it belongs to
 * by id and title.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class ReplyedComment extends Model {

    public long id;
    public String time;          // 回复时间
    public String articleTitle;   // 文章标题
    public User user;         // 回复用户
    public String content;          // 回复内容
    public long articleId;      // 文章 ID

    public class User extends Model {
        public String nickname;
        public String avatar;
        public String username;
        public long id;
    }

    public class ToUser extends Model {
        public String nickname;
        public String avatar;
        public String username;
        public long id;
    }
}
