/*
 * Plain data holder pairing an object id with a code and a share URL.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class TrackObject extends Model {

    public long objectId;
    public String code;
    public String shareUrl;
}
