/*
 * Holds TopicThread results with a long total and no ipp.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class GroupTopicPage extends Model {
    public long total;
    public List<TopicThread> objects;
}
