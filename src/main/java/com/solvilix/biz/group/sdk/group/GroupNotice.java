/*
 * One notice linked to a team by teamId, listed by TeamApi.fetchGroupNotification.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class GroupNotice {
    public long id;
    public long teamId;
    public String content;
    public String createAt;
}
