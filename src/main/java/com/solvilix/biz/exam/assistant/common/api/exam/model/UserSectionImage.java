package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

/**
 * One answer photo of a user's section: its id names the photo's upload (media token).
 */
public class UserSectionImage extends Model {
    public String id;
    public String url;
}
