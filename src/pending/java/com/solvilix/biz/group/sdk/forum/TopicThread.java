/*
 * Summary of a forum topic: id, title, ForumAuthor, Forum and post count, plus the flags dead,
 * closed, activity, sticky, isNew and starred. It also holds the latest post time as a string,
 * share links, an author count and a topicPostImage string.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

@Keep
public class TopicThread {

    public long id;
    public String title;
    public ForumAuthor author;
    public Forum forum;
    public long posts;

    public boolean dead;
    public boolean closed;
    public boolean activity;
    public String latestPostTime;
    public boolean sticky;

    public ShareUrls shareUrls;
    public boolean isNew;

    public int numAuthors;
    public boolean starred;
    public String topicPostImage;
}
