/*
 * Holds a page of TopicThread entries in objects, plus an int total and ipp, matching the shape of
 * GroupRank.
 */
package com.solvilix.community.model;

import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.model.Model;

import java.util.List;

public class StarredPosts extends Model {

    public int total;
    public List<TopicThread> objects;
    public int ipp;

}
