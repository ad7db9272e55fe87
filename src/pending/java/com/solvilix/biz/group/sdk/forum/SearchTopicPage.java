/*
 * Topic search holder with TopicThread objects and a long total.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchTopicPage {
    public List<TopicThread> objects;
    public long total;
}
