/*
 * Holds a total count and a list of TopicDetail posts.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class TopicDetailPage extends Model {
    public int total;
    public List<TopicDetail> posts;
}
