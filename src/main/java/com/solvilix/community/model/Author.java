/*
 * A plain data holder extending Model: a long id and three string fields.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * 小组成员的用户: 头像, 昵称, 用户名
 */
public class Author extends Model {
    public long id;
    public String avatar;
    public String nickname;
    public String username;
}
