/*
 * Topic list holder with a long total and TopicThread items.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TopicPage {
    public long total;
    public List<TopicThread> threads;
}
