/*
 * Holds one post: body, author, agent, ip, its thread, a post_to author, time and team.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class TopicDetail extends Model {

    public long id;

    public String body;

    public Author author;

    public Agent agent;

    public String ip;

    public TopicThread thread;

    public Author post_to;

    public String time;

    public Team team;

    /**
     * This inner Team, holding only id and title, hides the package's Team class inside
     * TopicDetail.
     */
    public class Team extends Model {

        public long id;
        public String title;
    }
}
