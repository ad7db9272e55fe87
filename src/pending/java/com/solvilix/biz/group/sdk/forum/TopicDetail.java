/*
 * One post record: time, author, body, Agent, ip, a post_to author, its TopicThread and a nested
 * Team holding only id and title.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

@Keep
public class TopicDetail {
    public long id;
    public String time;
    public ForumAuthor author;
    public String body;
    public Agent agent;
    public String ip;
    public ForumAuthor post_to;
    public TopicThread thread;
    public Team team;

    @Keep
    public class Team {
        public long id;
        public String title;
    }

}
