/*
 * Holds a total count and a list of TopicThread entries.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class TopicPage extends Model {
    public long total;
    public List<TopicThread> threads;
}
