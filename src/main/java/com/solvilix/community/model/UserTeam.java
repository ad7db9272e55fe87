/*
 * A data holder for a team's id, name and emblem URL, plus a nested forum that carries only an id.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * 团队信息
 */
public class UserTeam extends Model {

    /**
     * Forum is an inner, non-static class, so creating one directly needs an enclosing UserTeam
     * instance.
     */
    public class Forum extends Model {

        public long id;
    }

    /**
     * 小组 id
     */
    public long id;

    /**
     * 团队名称
     */
    public String name;

    /**
     * 团队图标
     */
    public String emblemUrl;

    /**
     * 团队关联论坛
     */
    public Forum forum;

}
