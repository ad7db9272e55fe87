/*
 * A team notice: its id, team id, content and creation-time text.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class GroupNotice extends Model {
    public long id;
    public long teamId;
    public String content;
    public String createAt;
}
