/*
 * Holds a team's id, name, emblem URL and forum.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class UserTeam extends Model {
    public long id;
    public String name;
    public String emblemUrl;
    public Forum forum;

    /**
     * Inside UserTeam, Forum means this nested class that holds only an id.
     */
    public class Forum extends Model {
        public long id;
    }
}
