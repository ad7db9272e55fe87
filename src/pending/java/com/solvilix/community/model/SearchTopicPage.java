/*
 * Holds TopicThread search hits with a long total.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class SearchTopicPage extends Model {
    public long total;
    public List<TopicThread> objects;
}
