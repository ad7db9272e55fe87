/*
 * Holds one notice of a team: its id, teamId, due and creation times, notifyType and content.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class GroupNotice extends Model {
    public long id;
    public long teamId;
    public String dueAt;
    public String createAt;
    public String notifyType;
    public String content;
}
