/*
 * A page of TopicThread entries with total and ipp.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class HotThreadPage extends Model {
    public int total;
    public int ipp;
    public List<TopicThread> threads;
}
