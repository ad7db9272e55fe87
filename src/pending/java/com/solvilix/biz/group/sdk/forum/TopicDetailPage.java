/*
 * List of TopicDetail posts with an int total count.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TopicDetailPage {
    public List<TopicDetail> posts;
    public int total;
}
