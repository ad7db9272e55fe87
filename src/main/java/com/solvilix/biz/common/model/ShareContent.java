/*
 * Plain data holder for sharing: a topic, title, description and image URL.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class ShareContent extends Model {

    public String topic;
    public String title;
    public String description;
    public String imageUrl;
}
