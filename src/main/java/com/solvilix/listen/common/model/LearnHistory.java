/*
 * Holds one learning-history entry: title, type, id, cover, parent id, and flags for member-only,
 * listening and oral content.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class LearnHistory extends Model {

    public String title;

    public int type;

    public String id;

    public String shownCoverUrl;

    /**
     * 是否是会员专享
     */
    public boolean memberOnly;
    /**
     *  是否是听力
     */
    public boolean isListen;
    /**
     *  是否是口语题
     */
    public boolean isOral;

    public String parentId;

}
