package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 精听大课书籍内容.
 */

@Keep
public class BundleTopics extends Model {
    /**
     * 课程内容
     */
    public List<TopicInfoRes> topics;
}
