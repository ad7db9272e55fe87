/*
 * Describes one topic thread: id, post count, flags such as sticky, closed and isNew, title,
 * latest post time, image, number of authors, its Forum, Author and share URLs.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;


public class TopicThread extends Model {
    public long id;
    public long posts;

    public boolean sticky;
    public boolean dead;
    public boolean closed;
    public boolean starred;

    public boolean activity;
    public boolean isNew;


    public String title;
    public String latestPostTime;
    public String topicPostImage;

    public int numAuthors;

    public Forum forum;

    public Author author;

    public ChannelShareUrl shareUrls;
}
