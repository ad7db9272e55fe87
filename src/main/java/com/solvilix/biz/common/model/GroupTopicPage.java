/*
 * A long total and a list of TopicThread objects for one page.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class GroupTopicPage extends Model {
    public long total;
    public List<TopicThread> objects;
}
