/*
 * Holds one forum topic thread: author, forum, post and author counts, state flags such as sticky,
 * closed and dead, latest post time, and share URLs.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class TopicThread extends Model {

    public long id;
    public String title;
    public Author author;
    public Forum forum;
    public long posts;
    public int numAuthors;
    public boolean sticky;
    public boolean closed;
    public String topicPostImage;
    public boolean starred;
    public boolean activity;
    public String latestPostTime;
    public boolean dead;
    public boolean isNew;
    public ChannelShareUrl shareUrls;
}
