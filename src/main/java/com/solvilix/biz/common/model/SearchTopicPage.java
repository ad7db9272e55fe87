/*
 * Holds one page of topic search results, with TopicThread entries and a total count.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class SearchTopicPage extends Model {

    public List<TopicThread> objects;
    public long total;
}
