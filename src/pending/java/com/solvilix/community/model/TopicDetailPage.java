/*
 * Holds a list of TopicDetail posts with an int total.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class TopicDetailPage extends Model {

    public List<TopicDetail> posts;

    public int total;
}
