/*
 * Holds TopicThread entries in threads with a long total.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class TopicPage extends Model {

    public long total;

    public List<TopicThread> threads;
}
