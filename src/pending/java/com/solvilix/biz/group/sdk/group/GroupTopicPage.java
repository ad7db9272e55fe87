/*
 * Topic threads of one group from fetchGroupTopics or fetchGroupStarredTopics, with a long total.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import com.solvilix.biz.group.sdk.forum.TopicThread;

import java.util.List;

@Keep
public class GroupTopicPage {
    public long total;
    public List<TopicThread> objects;
}
