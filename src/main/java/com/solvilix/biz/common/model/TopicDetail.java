/*
 * Holds one topic post: its author and addressee, team, IP, time, body, agent and parent thread.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class TopicDetail extends Model {
    public long id;
    public Author author;
    public Team team;
    public Author post_to;
    public String ip;
    public String time;
    public String body;
    public Agent agent;
    public TopicThread thread;

    /**
     * Inside TopicDetail, the name Team means this nested class with only id and title, not the
     * top-level Team model.
     */
    public class Team extends Model {
        public long id;
        public String title;
    }
}
