/*
 * Pairs a list of TopicThread entries in threads with a long total; unlike StarredPosts, it has no
 * ipp field.
 */
package com.solvilix.community.model;

import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.model.Model;

import java.util.List;

public class TopicThreadPage extends Model {
    public List<TopicThread> threads;
    public long total;
}
