package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 表示给定用户和给定课程大课下的所有的 topic ，以及用户当前所在的topic
 */

@Keep
public class BundleUserTopics extends Model {
    /**
     * 用户当前所在的topic的id
     */
    public String currentTopicId;

    /**
     * 用户在当前大课中的单元列表
     */
    public List<UserTopic> objects;
}
