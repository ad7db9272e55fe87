/*
 * Holds a page of TopicThread entries with total and ipp counts.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class HotThreadPage extends Model {
    public int total;
    public int ipp;
    public List<TopicThread> threads;
}
