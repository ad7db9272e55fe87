/*
 * Event pairing a forum id with a TopicThread. Both are set once in the constructor and read
 * through getters, with no setters.
 */
package com.solvilix.community.event;

import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.model.Event;

public class PublistTopicEvent extends Event {

    private long forumId;
    private TopicThread topic;

    public PublistTopicEvent(long forumId, TopicThread topic){
        this.forumId = forumId;
        this.topic = topic;
    }

    public long getForumId(){
        return forumId;
    }

    public TopicThread getTopic(){
        return topic;
    }
}
